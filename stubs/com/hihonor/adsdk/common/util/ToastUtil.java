package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.widget.Toast;

import com.hihonor.adsdk.base.HnAds;

/**
 * Stand-in for the Honor ad SDK's toast helper: a short toast through the SDK's context. Without
 * a context nothing is shown.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text) {
        Context context = HnAds.get().getContext();
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
