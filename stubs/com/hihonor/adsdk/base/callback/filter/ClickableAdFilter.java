package com.hihonor.adsdk.base.callback.filter;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * Stand-in for the Honor ad SDK's filter that drops ads flagged as not clickable.
 */
public class ClickableAdFilter implements FilterCallback {
    @Override
    public boolean isFiltered(BaseAdInfo adInfo) {
        return adInfo != null && !adInfo.isClickable();
    }

    @Override
    public String getName() {
        return "ClickableAdFilter";
    }
}
