package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Honor ad SDK's skip countdown of a full-screen ad: a click skips the rest of
 * the countdown and tells the skip listener.
 */
public class CountdownView extends TextView {
    private Runnable onSkip;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSkipListener(Runnable onSkip) {
        this.onSkip = onSkip;
    }

    /**
     * Click handler (shortened name kept as callers spell it).
     */
    public static void a(CountdownView view, View clicked) {
        view.setVisibility(View.GONE);
        if (view.onSkip != null) {
            view.onSkip.run();
        }
    }
}
