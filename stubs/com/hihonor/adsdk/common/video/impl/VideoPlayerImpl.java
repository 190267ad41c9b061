package com.hihonor.adsdk.common.video.impl;

import android.content.Context;

import com.hihonor.adsdk.common.video.VideoPlayer;

/**
 * Stand-in for the Honor ad SDK's video player (the SDK is not part of this project). No ad video
 * is served, so it plays nothing.
 */
public class VideoPlayerImpl implements VideoPlayer {
    public VideoPlayerImpl(Context context) {
    }
}
