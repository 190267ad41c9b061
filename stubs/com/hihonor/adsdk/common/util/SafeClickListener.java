package com.hihonor.adsdk.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in for the Honor ad SDK's debounced click listener: a click within 500 ms of the last
 * accepted one is dropped.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500L;
    private long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(view);
    }

    public abstract void onSafeClick(View view);
}
