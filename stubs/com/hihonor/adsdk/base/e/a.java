package com.hihonor.adsdk.base.e;

import java.util.List;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's ad cache; what it is given to store is logged (the stand-in serves no ads to cache).
 */
public class a {
    public static void d(a cache, List ads, String slotId) {
        LogUtil.info("AdCache", "cache " + (ads == null ? 0 : ads.size()) + " ads for " + slotId);
    }
}
