package unnamed;

/**
 * Start state of the EBG part, prepared at plug-in load only when the plug-in runs linked inside
 * the host: its gate and the plug-in version code it was started with.
 */
public final class EbgProvider {
    public static final ExpiringLock logger = new ExpiringLock("TedEbg", false);
    public static volatile int simSlot;

    private EbgProvider() {
    }
}
