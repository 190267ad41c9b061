package com.hihonor.adsdk.base.dialog.installnotify;

import android.content.res.Configuration;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's install-notification dialog, and (d) the listener of its countdown.
 */
public class b {
    public static void a(b dialog, Configuration newConfig) {
        LogUtil.info("InstallNotify", "configuration changed, orientation:" + newConfig.orientation);
    }

    public interface d {
        void hnadsa(int code, long value, int extra);
    }
}
