/*
 * Static holder for an AudioManager and a broadcast receiver that passes media volume changes to
 * the current video player's controller. The receiver acts only when the dispatcher's target
 * player has playState 3 and the broadcast is a volume change for stream type 3, the music stream.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.calrorix.sms.feature.ui.video.TedVideoPlayer;

public final class VolumeObserverHolder {

    public static volatile AudioManager audioManager;
    public static volatile VolumeChangeReceiver volumeReceiver;

    public static final class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The target is cast without a check, so it must be a TedVideoPlayer or null.
            TedVideoPlayer tedVideoPlayer = (TedVideoPlayer) Dispatcher.getInstance().target;
            if (tedVideoPlayer == null || tedVideoPlayer.playState != 3) {
                return;
            }
            if (!"android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    || IntentHelper.getIntExtraSafe(intent, "android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != 3) {
                return;
            }
            AudioManager audioManager = VolumeObserverHolder.audioManager;
            // Volume is -1 when no AudioManager has been set. Logging is then skipped, but the
            // controller still receives -1.
            int streamVolume = audioManager != null ? audioManager.getStreamVolume(3) : -1;
            if (streamVolume >= 0) {
                ServiceRespMapper.logInfoWithCode("volume changed : ", streamVolume, Logger2.get("VolumeChangeObserver"));
            }
            BaseVideoController baseVideoController = tedVideoPlayer.controller;
            if (baseVideoController != null) {
                baseVideoController.onVolumeChanged(streamVolume);
            }
        }
    }
}
