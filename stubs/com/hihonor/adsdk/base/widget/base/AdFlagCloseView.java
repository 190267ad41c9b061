package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Honor ad SDK's ad-flag label with a close mark: a click on it hides the ad
 * view it belongs to (its parent) and tells the close listener.
 */
public class AdFlagCloseView extends TextView {
    private Runnable onClose;

    public AdFlagCloseView(Context context) {
        super(context);
    }

    public AdFlagCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseListener(Runnable onClose) {
        this.onClose = onClose;
    }

    /**
     * Click handler (shortened name kept as callers spell it).
     */
    public static void b(AdFlagCloseView view, View clicked) {
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).setVisibility(View.GONE);
        }
        if (view.onClose != null) {
            view.onClose.run();
        }
    }
}
