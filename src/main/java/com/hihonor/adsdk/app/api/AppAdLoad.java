package com.hihonor.adsdk.app.api;

import com.hihonor.adsdk.app.AppAdLoadImpl;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.ArrayList;

import unnamed.ApiMarker;

/**
 * AppAdLoad.
 */
@ApiMarker
public class AppAdLoad {
    private static final String LOG_TAG = "AppAdLoad";

    /**
     * Each AppAdLoad owns its own implementation instance. Every call below is logged and then
     * forwarded to it.
     */
    private final IAppAdLoad adLoad = new AppAdLoadImpl();

    /**
     * A request for AppAdLoad ad resources.
     *
     * @param slotId Slot id
     * @param adCount Advertising quantity
     * @param reqOptions Advertising request parameters
     * @param loadType Load type
     * @param adLoadListener Request result callback
     */
    public void loadAd(String slotId, int adCount, String reqOptions, int loadType,
        AppAdLoadListener adLoadListener) {
        LogUtil.info(LOG_TAG, "loadAd");
        // No argument is checked here, so slotId, adCount and the listener reach the
        // implementation exactly as given.
        adLoad.loadAd(slotId, adCount, reqOptions, loadType, adLoadListener);
    }

    /**
     * Open a list of click messages.
     *
     * @param slotId Slot id
     * @param pkgNameList Pkgnamelist
     * @param extra extra
     */
    public void showMessageAdPage(String slotId, ArrayList<String> pkgNameList, String extra) {
        LogUtil.info(LOG_TAG, "showMessageAdPage");
        adLoad.showMessageAdPage(slotId, pkgNameList, extra);
    }
}
