package com.hihonor.adsdk.base.report.event.model;

import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Honor ad SDK's analytics event. The ad service's report endpoint is not
 * rebuilt: report() records the event, with its slot, ad fields and parameters, in the log
 * ("HnAds_AdReport"), where it can be read back; nothing is sent.
 */
public class ReportEvent {
    private final String eventName;
    private final String slotId;
    private final AdEvent adEvent;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ReportEvent(String eventName, String slotId, AdEvent adEvent) {
        this.eventName = eventName;
        this.slotId = slotId;
        this.adEvent = adEvent;
    }

    /**
     * An event of the given code (its name) with its message.
     */
    public ReportEvent(String slotId, AdEvent adEvent, int code, String message) {
        this(String.valueOf(code), slotId, adEvent);
        addParam("message", message);
    }

    public ReportEvent addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ReportEvent addParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void report() {
        LogUtil.info("AdReport", eventName + " slotId:" + slotId + " ad:" + adEvent + " params:" + params);
    }
}
