/*
 * Public wrapper that configures an AppAdLoadInnerImpl through a Builder and starts its load. The
 * builder creates one impl when it is constructed and passes that same instance to every build.
 * Wrappers built from one builder therefore share their slot, listener and load state.
 */
package com.hihonor.adsdk.app;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;

import unnamed.ApiMarker;

public class AppAdLoadInner {
    private static final String TAG = "AppAdLoadInner";
    private final IAdLoad<AppAdLoadInnerListener> adLoad;

    @ApiMarker
    public static class Builder {
        private final AppAdLoadInnerImpl adLoad = new AppAdLoadInnerImpl();

        public Builder setAdSlot(AdSlot adSlot) {
            this.adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setAppAdLoadListener(AppAdLoadInnerListener appAdLoadInnerListener) {
            this.adLoad.setAdLoadListener(appAdLoadInnerListener);
            return this;
        }

        public AppAdLoadInner build() {
            return new AppAdLoadInner(this);
        }
    }

    private AppAdLoadInner(Builder builder) {
        this.adLoad = builder.adLoad;
    }

    public void loadAd() {
        this.adLoad.loadAd();
    }
}
