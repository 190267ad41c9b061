package com.hihonor.adsdk.app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Click handlers of the SDK's ad views: the
 * SDK's pages are not there, so each click is logged.
 */
public class b {
    private static void click(String which) {
        LogUtil.info("AdViewClick", which + " clicked: no ad page");
    }

    public static void e(BaseAd ad, View view) {
        click("e");
    }

    public static void l(BaseAd ad, View view) {
        click("l");
    }

    public static void m(BaseAd ad, View view) {
        click("m");
    }

    public static void n(BaseAd ad, View view) {
        click("n");
    }

    public static void h(Context context, View view) {
        click("h");
    }

    public static void k(Context context, View view) {
        click("k");
    }

    public static void f(TextView text, View view) {
        click("f");
    }

    public static void g(TextView text, View view) {
        click("g");
    }

    public static void i(TextView text, View view) {
        click("i");
    }

    public static void j(TextView text, View view) {
        click("j");
    }
}
