package com.hihonor.adsdk.common.e;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Status bar icons: dark icons on a light
 * bar, or light icons.
 */
public final class v {
    private v() {
    }

    public static void hnadsa(Window window, boolean darkIcons) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(darkIcons ? flags | light : flags & ~light);
    }
}
