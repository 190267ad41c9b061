package com.hihonor.adsdk.base.init;

import android.content.Context;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. A step of the SDK's start-up, run with the app context; the stand-in SDK has nothing to set up and logs the step.
 */
public class b {
    public static void a(b step, Context context) {
        LogUtil.info("HnAdsInit", "init step for " + (context == null ? null : context.getPackageName()));
    }
}
