package com.hihonor.adsdk.common.e;

import android.content.Context;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Display units: dp to pixels.
 */
public final class i {
    private i() {
    }

    public static int hnadsa(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
