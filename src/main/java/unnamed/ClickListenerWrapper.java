package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the last one passed was at least 500 ms ago, so a double tap on a
 * card button runs its action once.
 */
public final class ClickListenerWrapper implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500L;

    public final View.OnClickListener listener;
    private long lastClickTime;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            Logger2.tag("ClickListenerWrapper").debug("fast click ignored");
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
