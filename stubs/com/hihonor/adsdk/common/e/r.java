package com.hihonor.adsdk.common.e;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Whether the system is in dark mode.
 */
public final class r {
    private r() {
    }

    public static boolean hnadsi() {
        int night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
