/*
 * Keeps a static, process-wide map from string tags to VideoPlayer instances. Callers create, look
 * up and remove players by tag.
 */
package com.hihonor.adsdk.common.video;

import android.content.Context;
import android.util.ArrayMap;

import com.hihonor.adsdk.common.video.impl.VideoPlayerImpl;

import java.util.Map;

public class VideoPlayerRegistry {
    private static final Map<String, VideoPlayer> players = new ArrayMap<>();

    public static VideoPlayer getPlayer(String tag) {
        if (hasPlayer(tag)) {
            return players.get(tag);
        }
        return null;
    }

    public static boolean hasPlayer(String tag) {
        return players.containsKey(tag);
    }

    public static void removePlayer(String tag) {
        if (!hasPlayer(tag)) {
            return;
        }

        players.remove(tag);
    }

    /**
     * Always builds a new VideoPlayerImpl. It replaces, without releasing, any player already
     * stored under the same tag.
     */
    public static VideoPlayer createPlayer(Context context, String tag) {
        VideoPlayerImpl player = new VideoPlayerImpl(context);
        players.put(tag, player);
        return player;
    }
}
