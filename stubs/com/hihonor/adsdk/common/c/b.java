package com.hihonor.adsdk.common.c;

import java.util.List;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's remote-config listener: failures and received items are logged.
 */
public final class b {
    private b() {
    }

    public static void a(Object failureInfo) {
        LogUtil.warn("AdConfig", "remote config failed: " + failureInfo);
    }

    public static void c(int index, List items) {
        LogUtil.info("AdConfig", "remote config part " + index + ": " + (items == null ? 0 : items.size()) + " items");
    }

    // The SDK's scheduled config refresh and report flush (ScheduledTask kinds 8 and 9): the ad
    // service is not here, so there is nothing to refresh or flush.
    public static void d() {
        LogUtil.info("AdConfig", "config refresh skipped: no ad service");
    }

    public static void b() {
        LogUtil.info("AdConfig", "report flush skipped: no ad service");
    }
}
