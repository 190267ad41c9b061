package com.hihonor.adsdk.base.callback.filter;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.e.h;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Honor ad SDK's filter chain: runs the filters in the order added; the first
 * filter that drops the ad is handed to the callback, and the later ones are not asked.
 */
public class FilterChain {
    private final List<FilterCallback> filters = new ArrayList<>();

    public FilterChain addFilter(FilterCallback filter) {
        if (filter != null) {
            filters.add(filter);
        }
        return this;
    }

    public void filter(BaseAdInfo adInfo, h callback) {
        for (FilterCallback filter : filters) {
            if (filter.isFiltered(adInfo)) {
                LogUtil.info("AdFilteringLog", "ad " + (adInfo == null ? null : adInfo.getAdId())
                    + " dropped by " + filter.getName());
                if (callback != null) {
                    callback.hnadsa(filter);
                }
                return;
            }
        }
    }
}
