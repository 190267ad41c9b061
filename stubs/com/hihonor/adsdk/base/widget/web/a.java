package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;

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
}
