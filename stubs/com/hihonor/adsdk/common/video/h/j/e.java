package com.hihonor.adsdk.common.video.h.j;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's video pre-cache task; the URL it was given is logged.
 */
public class e {
    public static void a(e task, String url) {
        LogUtil.info("VideoCache", "pre-cache " + url);
    }
}
