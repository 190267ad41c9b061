package com.hihonor.adsdk.common.video;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's video view; its play-state messages are logged.
 */
public class f {
    public static void b(f view, String message) {
        LogUtil.info("AdVideo", message);
    }
}
