package com.hihonor.adsdk.common.video;

/**
 * Stand-in for the Honor ad SDK's video player type (the SDK is not part of this project). No ad
 * video is served, so nothing is played.
 */
public interface VideoPlayer {
}
