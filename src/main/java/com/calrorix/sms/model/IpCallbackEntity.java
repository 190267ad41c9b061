/*
 * Holds one stored callback event: its own id and event time, plus the IpCallbackInfo it wraps.
 * This eventTime is a separate field from the one inside callbackInfo, and nothing keeps the two
 * equal.
 */
package com.calrorix.sms.model;

public class IpCallbackEntity {
    public long eventTime;
    public IpCallbackInfo callbackInfo;
    public long id;

    public IpCallbackInfo getCallbackInfo() {
        return this.callbackInfo;
    }

    public long getEventTime() {
        return this.eventTime;
    }

    public long getId() {
        return this.id;
    }

    public void setCallbackInfo(IpCallbackInfo ipCallbackInfo) {
        this.callbackInfo = ipCallbackInfo;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setId(long id) {
        this.id = id;
    }
}
