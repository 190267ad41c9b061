package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's ad loader's content report; the report is logged.
 */
public class b {
    public static void e(b loader, String contentId, String adsId) {
        LogUtil.info("AdLoad", "content:" + contentId + " ads:" + adsId);
    }

    public static void b(b loader, String contentId, String adsId, com.hihonor.adsdk.base.g.j.e.i1.a event, String from) {
        LogUtil.info("AdLoad", "content:" + contentId + " ads:" + adsId + " from:" + from);
    }

    /**
     * Orders of the loaded ads; no ad is loaded, so every two compare equal and the order is kept.
     */
    public static int c(BaseAdInfo first, BaseAdInfo second) {
        return 0;
    }

    public static int d(BaseAdInfo first, BaseAdInfo second) {
        return 0;
    }
}
