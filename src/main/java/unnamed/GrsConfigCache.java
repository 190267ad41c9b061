package unnamed;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route configuration known for an app and the country it serves, kept for the life of the
 * process; config.services names the services a route query may ask for.
 */
public final class GrsConfigCache {
    private static final ConcurrentHashMap<String, GrsConfigCache> CACHE = new ConcurrentHashMap<>();

    public final GrsConfig config = new GrsConfig();

    /**
     * One entry per package and service country, created empty on first use.
     */
    public static GrsConfigCache get(String packageName, GrsBaseInfo baseInfo) {
        String key = packageName + "#" + (baseInfo == null ? "" : baseInfo.getSerCountry());
        return CACHE.computeIfAbsent(key, k -> new GrsConfigCache());
    }

    public static final class GrsConfig {
        public final HashSet<String> services = new HashSet<>();
    }
}
