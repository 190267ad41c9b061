package com.hihonor.adsdk.base.report.event.model;

import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

/**
 * Stand-in for the Honor ad SDK's failure event: an error code and message for a slot.
 */
public class FailureEvent extends ReportEvent {
    public FailureEvent(String slotId, AdEvent adEvent, int errorCode, String errorMsg) {
        super("failure", slotId, adEvent);
        addParam("error_code", String.valueOf(errorCode));
        addParam("error_msg", errorMsg);
    }
}
