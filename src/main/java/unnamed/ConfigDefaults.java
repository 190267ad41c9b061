package unnamed;

import okhttp3.Dns;

/**
 * Default values that the secondary init puts into ConfigHolder.
 */
public final class ConfigDefaults {

    private ConfigDefaults() {
    }

    /**
     * The DNS the SDK's own HTTP clients resolve with (ConfigHolder.priority): the system
     * resolver.
     */
    public static final class Priority {
        public static final Dns value = Dns.SYSTEM;

        private Priority() {
        }
    }
}
