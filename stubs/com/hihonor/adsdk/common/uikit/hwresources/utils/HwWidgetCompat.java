package com.hihonor.adsdk.common.uikit.hwresources.utils;

/**
 * Stand-in for the Honor ad SDK's widget compatibility helper (the SDK is not part of this
 * project). Its value mapping keeps the value as given.
 */
public final class HwWidgetCompat {
    private HwWidgetCompat() {
    }

    public static Integer a(Integer value) {
        return value;
    }
}
