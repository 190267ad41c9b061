package com.hihonor.adsdk.common.video.exo.b;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. An ExoPlayer-based video source; its load errors are logged.
 */
public class a {
    public static void C(a source, Exception error) {
        LogUtil.error("ExoSource", "video source error: " + error);
    }
}
