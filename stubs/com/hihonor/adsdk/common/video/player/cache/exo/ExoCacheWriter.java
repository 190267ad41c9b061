package com.hihonor.adsdk.common.video.player.cache.exo;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.Map;

/**
 * Stand-in for the Honor ad SDK's video preloader on ExoPlayer 2 (the SDK is not part of this
 * project). No ad video is served, so there is nothing to write: the request is logged.
 */
public class ExoCacheWriter {
    public static void writeCache(ExoCacheWriter writer, Cache cache, Map<?, ?> headers, String key) {
        LogUtil.info("ExoCacheWriter", "no ad video to cache: " + key);
    }
}
