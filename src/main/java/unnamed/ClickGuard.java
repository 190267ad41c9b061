package unnamed;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Fast-click guard of the host-started dialogs (personalise, permission): a second request for the
 * same key within 500 ms is refused, so repeated taps do not stack dialogs.
 */
public final class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500L;
    private static final HashMap<String, Long> lastClickTimes = new HashMap<>();

    /**
     * True when the same key was let through less than 500 ms ago; the refused click is not
     * recorded, so the interval counts from the last click that went through.
     */
    public static synchronized boolean isFastClick(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(key);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTimes.put(key, now);
        return false;
    }
}
