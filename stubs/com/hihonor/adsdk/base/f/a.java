package com.hihonor.adsdk.base.f;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's full-screen web video controller, and (b) the listener of its connection.
 */
public class a {
    public static void a(a controller, boolean isFullScreen, int flags, int requestedOrientation, String screenOrientation) {
        LogUtil.info("WebVideo", "full screen:" + isFullScreen + " flags:" + flags + " orientation:" + requestedOrientation
            + " screen:" + screenOrientation);
    }

    public interface b {
        void disConnect();
    }
}
