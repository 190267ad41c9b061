package com.hihonor.adsdk.base.download;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's download-state holder; state changes are logged.
 */
public class l {
    public static void a(l holder, String loadState, int reason) {
        LogUtil.info("AdDownload", "load state:" + loadState + " reason:" + reason);
    }
}
