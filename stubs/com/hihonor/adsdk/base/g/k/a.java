package com.hihonor.adsdk.base.g.k;

import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's tracking sender; the outcome of each track is logged (tracking servers are not called by the stand-in).
 */
public class a {
    public static void a(a sender, AdTrack track, boolean success) {
        LogUtil.info("AdTrack", (success ? "sent " : "failed ") + track);
    }
}
