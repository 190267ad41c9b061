package unnamed;

/**
 * The number black list once its init (TedPluginEntry, plug-in init) succeeded. Readers acquire
 * initGate before reading it.
 */
public final class NumberBlackHolder {
    public static final ExpiringLock initGate = new ExpiringLock("TedNumberBlackHelper", false);
    public static volatile NumberBlackList blackList;

    private NumberBlackHolder() {
    }
}
