package com.hihonor.adsdk.common.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Stand-in for the Honor ad SDK's system helper: dark mode is read from the system
 * configuration's night bits.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    public static boolean isDarkMode() {
        int night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
