package com.hihonor.adsdk.base.net.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.hihonor.adsdk.base.report.event.model.ReportEvent;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Honor ad SDK's image loader: loads an ad image with Glide, with rounded corners
 * when a radius is given. With reporting on, the outcome is recorded as an "image_load" event
 * (the tracking URLs are listed in it; the tracking servers are not called).
 */
public final class GlideLoadBuild {
    private final Builder builder;

    private GlideLoadBuild(Builder builder) {
        this.builder = builder;
    }

    public void loadImage() {
        final Builder b = builder;
        if (b.context == null || b.imageView == null || TextUtils.isEmpty(b.url)) {
            LogUtil.warn("GlideLoadBuild", "loadImage missing context, view or url");
            return;
        }
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(b.context).load(b.url);
        if (b.cornerRadius > 0) {
            request = request.transform(new RoundedCorners(b.cornerRadius));
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                report(b, false, e == null ? "" : e.getMessage());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                DataSource dataSource, boolean isFirstResource) {
                report(b, true, dataSource.name());
                return false;
            }
        }).into(b.imageView);
    }

    private static void report(Builder b, boolean success, String detail) {
        if (!b.needReport) {
            return;
        }
        new ReportEvent("image_load", b.adUnitId, b.baseEventBean)
            .addParam("url", b.url)
            .addParam("result", success ? "1" : "0")
            .addParam("detail", detail)
            .addParam("track_urls", String.valueOf(b.commonTrackUrls))
            .report();
    }

    public static final class Builder {
        private Context context;
        private boolean needReport;
        private String url;
        private AdEvent baseEventBean;
        private String adUnitId;
        private int cornerRadius;
        private ImageView imageView;
        private List<String> commonTrackUrls = new ArrayList<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setNeedReport(boolean needReport) {
            this.needReport = needReport;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBaseEventBean(AdEvent baseEventBean) {
            this.baseEventBean = baseEventBean;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setCommonTrackUrls(List<String> commonTrackUrls) {
            this.commonTrackUrls = commonTrackUrls == null ? new ArrayList<>() : commonTrackUrls;
            return this;
        }

        public GlideLoadBuild build() {
            return new GlideLoadBuild(this);
        }
    }
}
