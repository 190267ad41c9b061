package com.hihonor.adsdk.base.e;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.List;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's ad cache; what it is given to store is logged (the stand-in serves no ads to cache).
 */
public class a {
    public static void d(a cache, List ads, String slotId) {
        LogUtil.info("AdCache", "cache " + (ads == null ? 0 : ads.size()) + " ads for " + slotId);
    }

    public static void c(a cache, BaseAd ad, int position) {
        LogUtil.info("AdCache", "ad at " + position + ": no ad cache");
    }

    public static void b(a cache, BaseAd ad, int position) {
        LogUtil.info("AdCache", "ad at " + position + ": no ad cache");
    }
}
