package com.hihonor.adsdk.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.LaunchResult;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for the Honor ad SDK's activity launcher: starts SDK pages from the SDK context (in a
 * new task, as no activity is at hand) and opens an ad's target.
 */
public final class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";
    public static final int CODE_NO_CONTEXT = 1;
    public static final int CODE_NOT_FOUND = 2;
    public static final int CODE_FAILED = 3;

    private ActivityLauncher() {
    }

    public static LaunchResult startActivity(Class<?> activityClass, Bundle extras) {
        Context context = HnAds.get().getContext();
        if (context == null) {
            return new LaunchResult(CODE_NO_CONTEXT, "sdk context is null");
        }
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return new LaunchResult(0, "success");
        } catch (ActivityNotFoundException e) {
            return new LaunchResult(CODE_NOT_FOUND, e.getMessage());
        } catch (RuntimeException e) {
            return new LaunchResult(CODE_FAILED, e.getMessage());
        }
    }

    /**
     * Opens what a click on the ad leads to: the app's market details page for an app ad,
     * otherwise the ad's home page. Returns false when there is nothing to open or no app takes it.
     */
    public static boolean openAdTarget(Context context, BaseAd ad) {
        if (context == null || ad == null) {
            return false;
        }
        Uri target;
        if (!TextUtils.isEmpty(ad.getAppPackage())) {
            target = Uri.parse("market://details?id=" + Uri.encode(ad.getAppPackage()));
        } else if (!TextUtils.isEmpty(ad.getHomePage())) {
            target = Uri.parse(ad.getHomePage());
        } else {
            LogUtil.warn(TAG, "ad has no target, adId:" + ad.getAdId());
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "open " + target + " failed: " + e.getMessage());
            return false;
        }
    }
}
