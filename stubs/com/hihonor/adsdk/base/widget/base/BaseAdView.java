package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.util.ActivityLauncher;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for the Honor ad SDK's rendered ad view: a container that holds one ad, tells the ad's
 * listener about the first exposure and about clicks, and opens the ad's target on a click.
 */
public class BaseAdView extends FrameLayout implements Releasable {
    private static final String TAG = "BaseAdView";
    protected BaseAd baseAd;
    private boolean exposed;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posted configuration change (shortened name kept as callers spell it): re-lays out the ad
     * for the new configuration.
     */
    public static void a(BaseAdView view, Configuration newConfig) {
        LogUtil.info(TAG, "configuration changed, orientation:" + newConfig.orientation);
        view.requestLayout();
    }

    public void setBaseAd(BaseAd ad) {
        if (this.baseAd != ad) {
            this.baseAd = ad;
            this.exposed = false;
        }
        if (isAttachedToWindow()) {
            notifyExposure();
        }
    }

    public BaseAd getBaseAd() {
        return baseAd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyExposure();
    }

    private void notifyExposure() {
        if (exposed || baseAd == null) {
            return;
        }
        exposed = true;
        AdListener listener = baseAd instanceof BaseExpressAd ? ((BaseExpressAd) baseAd).getAdListener() : null;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    /**
     * A click on any part of the ad: the listener hears it, then the ad's target is opened.
     */
    public void triggerClick(View clicked) {
        BaseAd ad = baseAd;
        if (ad == null) {
            LogUtil.warn(TAG, "triggerClick without ad");
            return;
        }
        AdListener listener = ad instanceof BaseExpressAd ? ((BaseExpressAd) ad).getAdListener() : null;
        if (listener != null) {
            listener.onAdClicked();
        }
        ActivityLauncher.openAdTarget(getContext(), ad);
    }

    @Override
    public void release() {
        baseAd = null;
        exposed = false;
        removeAllViews();
    }
}
