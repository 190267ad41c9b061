package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.widget.base.BaseAdView;

/**
 * Stand-in for the Honor ad SDK's express ad: the ad data, the view the SDK rendered for it (may
 * be null) and the listener that hears its exposure and clicks.
 */
public class BaseExpressAdImpl extends BaseAdImpl implements BaseExpressAd {
    protected BaseAdView adView;
    private AdListener adListener;
    private int renderType;

    public BaseExpressAdImpl(BaseAdView adView, BaseAdInfo adInfo) {
        super(adInfo);
        this.adView = adView;
    }

    /**
     * How the ad is rendered in its slot (the slot's render type).
     */
    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void release() {
        if (adView != null) {
            adView.release();
            adView = null;
        }
        adListener = null;
        super.release();
    }
}
