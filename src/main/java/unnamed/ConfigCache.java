package unnamed;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigCache {
    /**
     * Starts with capacity 0 and is shared by every caller through the static field.
     */
    public static final ConcurrentHashMap entries = new ConcurrentHashMap(0);

    public interface Provider2 {
        boolean isEnabled(String service);

        HashMap buildParams(String service, String paramName);

        boolean isSupported(String service);
    }
}
