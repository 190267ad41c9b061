package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host lists ordered fastest first, as the last ping of each list left them, keyed by what the
 * hosts serve.
 */
public final class HostCache {
    public static final HostCache instance = new HostCache();

    private final ConcurrentHashMap<String, List<String>> hosts = new ConcurrentHashMap<>();

    /**
     * Replaces the list kept under key with a copy of the given one.
     */
    public void put(String key, List<String> hostList) {
        hosts.put(key, new ArrayList<>(hostList));
    }
}
