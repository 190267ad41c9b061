package com.hihonor.adsdk.base.report.event.model.request;

import com.hihonor.adsdk.base.report.event.model.ReportEvent;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

import java.util.Map;

/**
 * Stand-in for the Honor ad SDK's request event: start, success or failure of one ad request,
 * with the caller's parameters.
 */
public class RequestEvent extends ReportEvent {
    public RequestEvent(Map<String, String> params, String slotId, AdEvent adEvent) {
        super("request", slotId, adEvent);
        addParams(params);
    }
}
