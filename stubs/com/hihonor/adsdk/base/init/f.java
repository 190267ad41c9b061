package com.hihonor.adsdk.base.init;

import android.content.Context;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's deferred init task and its error report.
 */
public class f {
    public static void b(f task, Context context) {
        LogUtil.info("HnAdsInit", "deferred init for " + (context == null ? null : context.getPackageName()));
    }

    public static void a(Exception error, String message) {
        LogUtil.error("HnAdsInit", message + ": " + error);
    }
}
