package com.calrorix.sms.model;

import unnamed.FieldAlias;

/**
 * Fields of one callback event; each FieldAlias names the key used when mapping it.
 */
public class IpCallbackInfo {

    @FieldAlias("deviceId")
    public String deviceId;

    @FieldAlias("errorCode")
    public int errorCode;

    @FieldAlias("event")
    public int event;

    @FieldAlias("result")
    public int result;

    @FieldAlias("eventTime")
    public long eventTime;

    @FieldAlias("openType")
    public String openType;

    @FieldAlias("msgId")
    public String msgId;

    @FieldAlias("ruleId")
    public String ruleId;

    @FieldAlias("tplId")
    public String tplId;

    /**
     * May be null when no extend data was present; getExtendInfo returns it as it is.
     */
    @FieldAlias("extend")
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
    /**
     * The accessor names use "ExtendInfo" while the field and its alias are "extend".
     */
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
