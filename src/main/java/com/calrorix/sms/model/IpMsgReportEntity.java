/*
 * Flat record of one reported message event with its row id, event time, device and message ids,
 * event code, result, error code, template, open type and rule ids. It mirrors IpCallbackInfo's
 * fields, except that result is named eventResult and there is no extend data. No Gson names are
 * declared, and every method reads or writes a single field.
 */
package com.calrorix.sms.model;

public class IpMsgReportEntity {
    public long eventTime;
    public String deviceId;
    public String msgId;
    public long id;
    public int event;
    /**
     * Corresponds to result in IpCallbackInfo.
     */
    public int eventResult;
    public int errorCode;
    public String tplId;
    public String openType;
    public String ruleId;

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getEvent() {
        return this.event;
    }

    public int getEventResult() {
        return this.eventResult;
    }

    public long getEventTime() {
        return this.eventTime;
    }

    public long getId() {
        return this.id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getOpenType() {
        return this.openType;
    }

    public String getRuleId() {
        return this.ruleId;
    }

    public String getTplId() {
        return this.tplId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(final int event) {
        this.event = event;
    }

    public void setEventResult(final int eventResult) {
        this.eventResult = eventResult;
    }

    public void setEventTime(final long eventTime) {
        this.eventTime = eventTime;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }
}
