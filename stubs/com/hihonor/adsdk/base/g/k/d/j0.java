package com.hihonor.adsdk.base.g.k.d;

import com.hihonor.adsdk.common.log.LogUtil;

import java.util.List;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. A track sender; tracking servers are not
 * called, so what it is handed is logged.
 */
public class j0 {
    public static void a(j0 sender, String trackId, String value, String data, List<?> urls) {
        LogUtil.info("AdTrack", "track " + trackId + " not sent: " + (urls == null ? 0 : urls.size()) + " urls");
    }
}
