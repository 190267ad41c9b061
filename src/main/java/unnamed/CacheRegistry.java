package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {
    /**
     * Process-wide raw map; ConcurrentHashMap rejects null keys and values.
     */
    public static final ConcurrentHashMap entries = new ConcurrentHashMap<>();
}
