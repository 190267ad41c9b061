/*
 * Entry point for loading app ads and opening the message ad page; both requests are delegated to
 * MessageAdsWrapManager.
 */
package com.hihonor.adsdk.app;

import com.hihonor.adsdk.app.api.AppAdLoadListener;
import com.hihonor.adsdk.app.api.IAppAdLoad;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AppAdLoadImpl implements IAppAdLoad {
    private static final String TAG = "AppAdLoadImpl";
    private static final int MAX_MESSAGE_COUNT = 5;

    @Override
    public void loadAd(String slotId, int count, String packageName, int stALMode, AppAdLoadListener listener) {
        LogUtil.info(TAG, "loadAd");
        MessageAdsWrapManager.loadMessageAds(slotId, packageName, stALMode, count, listener);
    }

    @Override
    public void showMessageAdPage(String slotId, List<String> packageNames, String extra) {
        LogUtil.info(TAG, "showMessageAdPage");
        ArrayList<String> packageNamesLimit = new ArrayList<>();
        if (!CollectionUtil.isEmpty(packageNames)) {
            // At most MAX_MESSAGE_COUNT names are passed on. With 7 names only the first 5 are
            // copied, and a null or empty input gives an empty list rather than null. The copy
            // also detaches the result from the caller's list.
            if (packageNames.size() > MAX_MESSAGE_COUNT) {
                packageNamesLimit.addAll(packageNames.subList(0, MAX_MESSAGE_COUNT));
            } else {
                packageNamesLimit.addAll(packageNames);
            }
        }
        MessageAdsWrapManager.startMessageAdsActivity(slotId, packageNamesLimit, extra);
    }
}
