// Stand-in for the phone ROM's fold-screen manager (part of the phone's system, not available elsewhere).
package com.hihonor.android.fsm;

import android.os.SystemProperties;

/**
 * The kind of fold screen the device has, from the running device's property
 * ro.config.fold_screen_type: 0 none (also when the property is absent), 1 outward, 2 inward,
 * 3 flip.
 */
public final class FoldScreenManagerEx {
    public static final int FOLD_TYPE_NONE = 0;
    public static final int FOLD_TYPE_OUTWARD = 1;
    public static final int FOLD_TYPE_INWARD = 2;
    public static final int FOLD_TYPE_FLIP = 3;

    private FoldScreenManagerEx() {
    }

    public static int getFoldScreenType() {
        return SystemProperties.getInt("ro.config.fold_screen_type", FOLD_TYPE_NONE);
    }
}
