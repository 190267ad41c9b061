package com.hihonor.adsdk.common.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the Honor ad SDK's window adaption: lets the content draw behind a display cutout
 * on the short edges, as the SDK's full-width pages do.
 */
public final class WindowUtil {
    private WindowUtil() {
    }

    public static void adaptWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }
}
