package com.hihonor.adsdk.common.e;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's scheduled cache clean-up
 * (ScheduledTask kind 10): without the SDK there is no ad cache to clean.
 */
public final class d0 {
    private d0() {
    }

    public static void a() {
        LogUtil.info("AdCache", "cache clean-up skipped: no ad service");
    }
}
