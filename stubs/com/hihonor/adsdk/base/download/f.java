package com.hihonor.adsdk.base.download;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's download event reporter; events are logged.
 */
public class f {
    public static void a(f reporter, String packageName, String event) {
        LogUtil.info("AdDownload", event + " " + packageName);
    }
}
