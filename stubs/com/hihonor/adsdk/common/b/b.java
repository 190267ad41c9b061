package com.hihonor.adsdk.common.b;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's log entry point.
 */
public final class b {
    private b() {
    }

    public static void hnadsa(String tag, Object message) {
        LogUtil.info(tag, message);
    }
}
