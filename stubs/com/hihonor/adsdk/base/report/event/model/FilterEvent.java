package com.hihonor.adsdk.base.report.event.model;

import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

/**
 * Stand-in for the Honor ad SDK's filter event: an ad dropped by the SDK, with the reason.
 */
public class FilterEvent extends ReportEvent {
    public FilterEvent(int filterCode, String reason, String adUnitId, AdEvent adEvent) {
        super("filter", adUnitId, adEvent);
        addParam("filter_code", String.valueOf(filterCode));
        addParam("filter_reason", reason);
    }
}
