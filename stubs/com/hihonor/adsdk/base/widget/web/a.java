package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.List;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK web page's header: shows the ad's first image.
 */
public class a {
    public static void j(Activity activity, BaseAd ad, ImageView imageView) {
        List<String> images = ad == null ? null : ad.getImages();
        if (images == null || images.isEmpty()) {
            return;
        }
        new GlideLoadBuild.Builder().setContext(activity).setUrl(images.get(0)).setImageView(imageView)
            .setAdUnitId(ad.getAdUnitId()).build().loadImage();
    }

    // Clicks on the page's header links and buttons: the SDK's page is not there, so each is logged.
    private static void click(String which) {
        LogUtil.info("WebHeader", which + " clicked: no ad page");
    }

    public static void a(BaseAd ad, View view) {
        click("a");
    }

    public static void c(BaseAd ad, View view) {
        click("c");
    }

    public static void g(BaseAd ad, View view) {
        click("g");
    }

    public static void k(BaseAd ad, View view) {
        click("k");
    }

    public static void d(TextView text, View view) {
        click("d");
    }

    public static void h(TextView text, View view) {
        click("h");
    }
}
