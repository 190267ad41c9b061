package com.hihonor.adsdk.base.widget.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for the Honor ad SDK's web page of an app ad's information links. The SDK's own web
 * page is not there: the link's URL opens in the device's browser. Types: 1 privacy policy,
 * 2 permissions, 3 app introduction, 4 source (home page).
 */
public final class WebPermissionsActivity {
    private static final String TAG = "WebPermissionsActivity";

    private WebPermissionsActivity() {
    }

    public static boolean start(BaseAd ad, int type) {
        Context context = HnAds.get().getContext();
        if (ad == null || context == null) {
            return false;
        }
        String url;
        switch (type) {
            case 1:
                url = ad.getPrivacyAgreementUrl();
                break;
            case 2:
                url = ad.getPermissionsUrl();
                break;
            case 3:
                url = ad.getIntroUrl();
                break;
            case 4:
                url = ad.getHomePage();
                break;
            default:
                url = null;
                break;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "no url for type " + type);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "open " + url + " failed: " + e.getMessage());
            return false;
        }
    }

    public static void hnadsb(BaseAd ad, int type) {
        start(ad, type);
    }

    // The SDK's own page, whose buttons and animation these serve, is not there: nothing to do.
    public static void onPositiveClick(WebPermissionsActivity activity, View view) {
    }

    public static void onNegativeClick(WebPermissionsActivity activity, View view) {
    }

    public static void onBackClick(WebPermissionsActivity activity, View view) {
    }

    public static void a(WebPermissionsActivity activity, ValueAnimator animator) {
    }
}
