package com.hihonor.adsdk.base.widget.base;

import android.animation.ValueAnimator;
import android.view.View;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. An ad view's click and animation steps:
 * no ad is shown, so a click is logged and an animation step does nothing.
 */
public class c implements f {
    public static void a(c view, View clicked) {
        LogUtil.info("AdView", "click a: no ad");
    }

    public static void b(c view, View clicked) {
        LogUtil.info("AdView", "click b: no ad");
    }

    public static void d(c view, View clicked) {
        LogUtil.info("AdView", "click d: no ad");
    }

    public static void c(c view, ValueAnimator animator) {
    }
}
