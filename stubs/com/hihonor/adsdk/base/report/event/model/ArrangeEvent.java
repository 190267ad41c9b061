package com.hihonor.adsdk.base.report.event.model;

import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

/**
 * Stand-in for the Honor ad SDK's arrange event: how the app data and ads of one request were
 * merged into the shown list.
 */
public class ArrangeEvent extends ReportEvent {
    public ArrangeEvent(int appCount, int adsCount, String sortList, String ads, String adUnitId, AdEvent adEvent) {
        super("arrange", adUnitId, adEvent);
        addParam("app_count", String.valueOf(appCount));
        addParam("ads_count", String.valueOf(adsCount));
        addParam("sort_list", sortList);
        addParam("ads", ads);
    }
}
