package com.hihonor.adsdk.common.video.exo.c;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. An ExoPlayer-based video cache; its errors are logged.
 */
public class a {
    public static void C(a cache, Throwable error) {
        LogUtil.error("ExoCache", "video cache error: " + error);
    }
}
