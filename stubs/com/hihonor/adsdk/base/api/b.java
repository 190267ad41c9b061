package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's ad loader's content report; the report is logged.
 */
public class b {
    public static void e(b loader, String contentId, String adsId) {
        LogUtil.info("AdLoad", "content:" + contentId + " ads:" + adsId);
    }
}
