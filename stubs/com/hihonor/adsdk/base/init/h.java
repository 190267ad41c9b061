package com.hihonor.adsdk.base.init;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's scheduled init check
 * (ScheduledTask's other kinds): without the SDK there is nothing to initialise.
 */
public final class h {
    private h() {
    }

    public static void a() {
        LogUtil.info("AdInit", "init check skipped: no ad service");
    }
}
