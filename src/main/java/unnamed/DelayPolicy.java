package unnamed;

import android.os.Looper;

/**
 * Whether a caller may wait for an init gate (AppUtils2.getDelayMillis): a background thread may,
 * the main thread never blocks on one.
 */
public final class DelayPolicy {

    private DelayPolicy() {
    }

    public static boolean shouldDelay() {
        return Looper.getMainLooper() == null || Looper.myLooper() != Looper.getMainLooper();
    }
}
