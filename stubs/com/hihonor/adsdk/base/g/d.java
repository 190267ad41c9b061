package com.hihonor.adsdk.base.g;

import com.hihonor.adsdk.base.bean.c;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's click tracker: tracking
 * servers are not called, so a click track is logged and its callback told it was not sent.
 */
public class d {
    public static void a(d tracker, AdTrack track, String clickType, String clickTime, c callback) {
        LogUtil.info("AdTrack", "click " + clickType + " at " + clickTime + " not sent: " + track);
        if (callback != null) {
            callback.hnadsa(track, false);
        }
    }
}
