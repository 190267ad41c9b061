package com.hihonor.adsdk.common.log;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's log; it writes through LogUtil.
 */
public final class HiAdsLog {
    private HiAdsLog() {
    }

    public static void debug(String tag, Object msg, Object... args) {
        LogUtil.debug(tag, msg, args);
    }

    public static void info(String tag, Object msg, Object... args) {
        LogUtil.info(tag, msg, args);
    }

    public static void warn(String tag, Object msg, Object... args) {
        LogUtil.warn(tag, msg, args);
    }
}
