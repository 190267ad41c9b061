package com.hihonor.adsdk.common.video.player.cache.media;

import androidx.media3.datasource.cache.Cache;

import com.hihonor.adsdk.common.log.LogUtil;

import java.util.Map;

/**
 * Stand-in for the Honor ad SDK's video preloader on media3 (the SDK is not part of this project).
 * No ad video is served, so there is nothing to write: the request is logged.
 */
public class MediaCacheWriter {
    public static void writeCache(MediaCacheWriter writer, Cache cache, String key, Map<?, ?> headers) {
        LogUtil.info("MediaCacheWriter", "no ad video to cache: " + key);
    }
}
