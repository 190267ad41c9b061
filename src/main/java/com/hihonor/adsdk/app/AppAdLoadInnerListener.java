/*
 * Callback that receives the loaded app ad items together with a result code.
 */
package com.hihonor.adsdk.app;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.callback.BaseListener;

import java.util.List;

import unnamed.ApiMarker;

public interface AppAdLoadInnerListener extends BaseListener {
    @ApiMarker
    void onAdLoaded(List<AppAdExpressItem> list, int code);
}
