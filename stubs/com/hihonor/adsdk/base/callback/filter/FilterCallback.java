package com.hihonor.adsdk.base.callback.filter;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * Stand-in for the Honor ad SDK's ad filter (the callers name it FilterCallback): decides whether
 * an ad may be shown. The filter chain hands the filter that rejected an ad to its callback.
 */
public interface FilterCallback {
    /**
     * @return true when the ad is to be dropped
     */
    boolean isFiltered(BaseAdInfo adInfo);

    String getName();
}
