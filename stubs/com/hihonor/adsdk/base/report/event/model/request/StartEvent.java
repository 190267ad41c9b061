package com.hihonor.adsdk.base.report.event.model.request;

import com.hihonor.adsdk.base.report.event.model.ReportEvent;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

/**
 * Stand-in for the Honor ad SDK's start event of an ad page or flow (its "type" and "stage" come
 * as parameters).
 */
public class StartEvent extends ReportEvent {
    public StartEvent(String slotId, AdEvent adEvent) {
        super("start", slotId, adEvent);
    }
}
