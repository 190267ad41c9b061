package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SharedRegistry {
    public static String currentKey;
    /**
     * Process-wide map any thread may update; 10 is only its starting capacity.
     */
    public static final ConcurrentHashMap entries = new ConcurrentHashMap(10);
}
