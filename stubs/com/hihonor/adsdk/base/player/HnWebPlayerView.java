package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's web video player view; its listener hears full-screen changes.
 */
public class HnWebPlayerView extends WebView {
    public HnWebPlayerView(Context context) {
        super(context);
    }

    public interface a {
        void hnadsa(boolean isFullScreen, int flags, int requestedOrientation, String screenOrientation);
    }
}
