package com.hihonor.adsdk.base.callback.filter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * Stand-in for the Honor ad SDK's filter that drops app ads whose app is already installed.
 */
public class InstalledAppFilter implements FilterCallback {
    @Override
    public boolean isFiltered(BaseAdInfo adInfo) {
        Context context = HnAds.get().getContext();
        if (adInfo == null || context == null || TextUtils.isEmpty(adInfo.getAppPackage())) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(adInfo.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "InstalledAppFilter";
    }
}
