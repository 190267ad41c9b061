package com.hihonor.adsdk.common.util;

import android.content.Context;

/**
 * Stand-in for the Honor ad SDK's dp/px conversion: dp times the display density, rounded to the
 * nearest pixel.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
