/*
 * Serializes time parsing through a static provider: queryTimes tries the lock without waiting and
 * returns null if it is held or no provider is set.
 */
package unnamed;

public final class TimesHelper {
    public static final ExpiringLock tracker = new ExpiringLock("TedTimesHelper", false);
    public static final UpdateCallbacks pool = new UpdateCallbacks(6);
    public static ChineseTimeParser timesProvider = null;

    public static synchronized ChineseTimeParser.TimeBox queryTimes(final long channelId, final String content) {
        if(tracker.acquireWithTimeout(0L) == false) {
            return null;
        }
        try {
            if(timesProvider == null) {
                return null;
            }
            System.currentTimeMillis();
            return timesProvider.parseTimeBox(channelId, content);
        } finally {
            // Released in finally so a throwing parser still frees the lock.
            tracker.release();
        }
    }
}
