package unnamed;

/**
 * Timings of the CPD page's load session, in milliseconds. Each step is measured from the previous
 * mark (lastMark): preLoadCost until the load starts, loadCost until the result arrives, showCost
 * until the list is shown. resultCode is the load's report status ("01" loaded, "02" empty,
 * "03" failed).
 */
public final class CpdLoadTimer {
    public static volatile long sessionStart;
    public static volatile long lastMark;
    public static volatile long preLoadCost;
    public static volatile long loadCost;
    public static volatile long showCost;
    public static volatile String resultCode;

    private CpdLoadTimer() {
    }

    /**
     * Ends the load step at now with the given status; without an earlier mark no cost is kept.
     */
    public static synchronized void markResult(long now, String code) {
        long mark = lastMark;
        if (mark > 0L) {
            loadCost = now - mark;
        }
        lastMark = now;
        resultCode = code;
    }
}
