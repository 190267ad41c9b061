package com.hihonor.adsdk.base.callback.filter;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The log of the ad filters: the message
 * and its fields on one line.
 */
public final class AdFilteringLog {
    private AdFilteringLog() {
    }

    public static void info(String tag, String... parts) {
        LogUtil.info(tag, String.join(" ", parts));
    }
}
