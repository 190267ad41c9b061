package com.hihonor.adsdk.common.video.i;

import android.media.MediaPlayer;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's MediaPlayer-based player: playback starts once the media is prepared.
 */
public class b {
    public static void b(b player, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
