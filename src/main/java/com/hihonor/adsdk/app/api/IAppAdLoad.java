package com.hihonor.adsdk.app.api;

import java.util.List;

import unnamed.ApiMarker;

/**
 * IAppAdLoad.
 */
@ApiMarker
public interface IAppAdLoad {
    /**
     * A request for AppAdLoad ad resources.
     *
     * @param slotId Slot id
     * @param adCount Advertising quantity
     * @param reqOptions Advertising request parameters
     * @param loadType Load type
     * @param adListener Request result callback
     */
    void loadAd(String slotId, int adCount, String reqOptions, int loadType, AppAdLoadListener adListener);

    /**
     * Open the list of click messages.
     *
     * @param slotId Slot id
     * @param pkgNameList Pkgnamelist,Designate the app to push the ad.
     * @param extra Extra for 'buttonDownloadType'
     */
    void showMessageAdPage(String slotId, List<String> pkgNameList, String extra);
}
