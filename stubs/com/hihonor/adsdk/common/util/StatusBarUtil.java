package com.hihonor.adsdk.common.util;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for the Honor ad SDK's status bar helper: toggles the light-status-bar flag only.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
