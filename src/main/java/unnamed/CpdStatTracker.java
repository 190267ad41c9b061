package unnamed;

/**
 * Page statistics of the open CPD page: which slot and app it was opened for and when it was
 * created, first loaded, exposed, clicked and last resumed (0 = not yet). reportEnd closes the
 * page's record.
 */
public final class CpdStatTracker {
    public static volatile String slotId;
    public static volatile String packageName;
    public static volatile long startTime;
    public static volatile long resumeTime;
    public static volatile long firstLoadTime;
    public static volatile long exposeTime;
    public static volatile long clickTime;
    public static volatile String extra;

    private CpdStatTracker() {
    }

    /**
     * Logs the page's record with its stay time (from start to endTime) and the way it ended,
     * then clears the times so a later page starts fresh.
     */
    public static synchronized void reportEnd(long endTime, String endType) {
        long start = startTime;
        long stay = start > 0L ? endTime - start : 0L;
        Logger2.tag("TedCpdStat").info("cpd page end type:" + endType + " slot:" + slotId + " pkg:" + packageName
            + " stay:" + stay + " firstLoad:" + since(start, firstLoadTime) + " expose:" + since(start, exposeTime)
            + " click:" + since(start, clickTime) + " lastResume:" + since(start, resumeTime) + " extra:" + extra);
        startTime = 0L;
        resumeTime = 0L;
        firstLoadTime = 0L;
        exposeTime = 0L;
        clickTime = 0L;
        extra = null;
    }

    private static long since(long start, long time) {
        return time > 0L && start > 0L ? time - start : -1L;
    }
}
