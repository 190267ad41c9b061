/*
 * Empty callbacks for video playback events, from prepare through progress, mute, size, buffering
 * and errors. Subclasses override only the events they need, and the rest do nothing.
 */
package com.hihonor.adsdk.common.video;

import unnamed.ApiMarker;

@ApiMarker
public abstract class OnVideoPlayListener {

    public void onVideoPrepare() {
    }

    public void onVideoPrepared() {
    }

    public void onVideoStart() {
    }

    public void onVideoResume() {
    }

    public void onVideoPause() {
    }

    public void onVideoEnd() {
    }

    /**
     * Positions and duration are passed through as given, with no unit conversion or checks.
     */
    public void onProgressUpdate(long currentPosition, long duration, long bufferedPosition) {
    }

    public void onVideoMute(boolean isMuted) {
    }

    public void onVideoSizeChange(AdVideoSize videoSize) {
    }

    public void onVideoBuffering(boolean isBuffering) {

    }

    public void onVideoError(int videoErrorCode, String errorMsg) {
    }
}
