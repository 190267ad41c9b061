/*
 * Carries a device id, event, result and error codes, event time, open type, message, rule and
 * template ids, and a nested ExtendInfo. Numeric fields stay 0 and reference fields stay null when
 * nothing sets them.
 */
package com.calrorix.sms.model;

import com.google.gson.annotations.SerializedName;


/**
 * Fields of one callback event; each SerializedName names the key used when mapping it.
 */
public class IpCallbackInfo {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("event")
    public int event;

    @SerializedName("result")
    public int result;

    @SerializedName("eventTime")
    public long eventTime;

    @SerializedName("openType")
    public String openType;

    @SerializedName("msgId")
    public String msgId;

    @SerializedName("ruleId")
    public String ruleId;

    @SerializedName("tplId")
    public String tplId;

    /**
     * Filled from the nested extend object. The accessors for it are named getExtendInfo and
     * setExtendInfo, unlike the field and the key.
     */
    @SerializedName("extend")
    public ExtendInfo extend;


    public String getDeviceId() {
        return deviceId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getEvent() {
        return event;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getMsgId() {
        return msgId;
    }
    public ExtendInfo getExtendInfo(){
        return extend;
    }
    public String getOpenType(){
        return openType;
    }

    public int getResult() {
        return result;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getTplId() {
        return tplId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setExtendInfo(ExtendInfo extend) {
        this.extend = extend;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }
}
