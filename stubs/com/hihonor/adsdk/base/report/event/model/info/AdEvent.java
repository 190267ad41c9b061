package com.hihonor.adsdk.base.report.event.model.info;

/**
 * Stand-in for the Honor ad SDK's report fields of an event that belongs to no ad (the SDK is not
 * part of this project): the common fields of bean.AdEvent, left empty.
 */
public class AdEvent extends com.hihonor.adsdk.base.report.event.model.bean.AdEvent {
    public AdEvent() {
        super("", "", "", -1, 0, "", "");
    }
}
