package com.hihonor.adsdk.app.api;

import com.hihonor.adsdk.base.callback.BaseListener;

import unnamed.ApiMarker;

/**
 * AppAdLoadListener.
 */
@ApiMarker
public interface AppAdLoadListener extends BaseListener {
    /**
     * Ad callback for successful loadAD result acquisition.
     *
     * @param ad Ad entity
     */
    @ApiMarker
    void onAdLoad(AppAdExpress ad);
}
