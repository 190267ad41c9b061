/*
 * Callback contract for player status changes. Unlike OnVideoPlayListener, an implementer must
 * supply every method.
 */
package com.hihonor.adsdk.common.video;

import unnamed.ApiMarker;

@ApiMarker
public interface OnVideoStatusChangeListener {
    void onVideoPrepare();

    /**
     * Prepared also carries the current time, duration and volume.
     */
    void onVideoPrepared(long currentTime, long duration, int volume);

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoEnd();

    void onProgressUpdate(long curPosition, long duration, long bufferPosition);

    void onVideoMute(boolean isMute);

    void onVideoSizeChange(AdVideoSize videoSize);

    void onVideoBuffering(boolean isBuffering);

    /**
     * Errors also carry a url_index next to the code and message.
     */
    void onVideoError(int what, String errorMsg, int url_index);
}
