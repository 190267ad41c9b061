// Stand-in for the phone ROM's fold-screen manager (part of the phone's system, not available elsewhere).
package com.hihonor.android.fsm;

import android.os.SystemProperties;

/**
 * How a fold screen shows right now, from the running device's property
 * persist.sys.fold_display_mode: 0 unknown (also when absent or on a device without a fold screen),
 * 1 full (unfolded), 2 main (folded), 3 sub, 4 coordination.
 */
public final class HwFoldScreenManagerEx {
    public static final int DISPLAY_MODE_UNKNOWN = 0;
    public static final int DISPLAY_MODE_FULL = 1;
    public static final int DISPLAY_MODE_MAIN = 2;
    public static final int DISPLAY_MODE_SUB = 3;
    public static final int DISPLAY_MODE_COORDINATION = 4;

    private HwFoldScreenManagerEx() {
    }

    public static int getDisplayMode() {
        if (FoldScreenManagerEx.getFoldScreenType() == FoldScreenManagerEx.FOLD_TYPE_NONE) {
            return DISPLAY_MODE_UNKNOWN;
        }
        return SystemProperties.getInt("persist.sys.fold_display_mode", DISPLAY_MODE_UNKNOWN);
    }
}
