/*
 * Carries a single rendering report as a Gson-mapped bean of twelve fields with one getter and one
 * setter each. Callers set the ids, template, rule, event and result codes, the two timestamps, an
 * ExtendInfo extension, the device id and the open type, and read them back; the class holds no
 * logic of its own.
 */
package com.calrorix.service.ip.model;

import com.calrorix.sms.model.ExtendInfo;
import com.google.gson.annotations.SerializedName;


/**
 * 渲染上报信息
 */
public class RenderingReportInfo {
    /**
     * ID
     */
    @SerializedName("id")
    private long id;

    /**
     * 消息ID
     */
    @SerializedName("msgId")
    private String msgId;

    /**
     * 故障码
     */
    @SerializedName("errorCode")
    private int errorCode;

    /**
     * 模板id
     */
    @SerializedName("tplId")
    private String tplId;

    /**
     * 规则ID
     */
    @SerializedName("ruleId")
    private String ruleId;

    /**
     * 事件编码
     */
    @SerializedName("event")
    private int event;

    /**
     * 渲染结果
     */
    @SerializedName("result")
    private int result;

    /**
     * 事件时间
     */
    @SerializedName("eventTime")
    private long eventTime;

    /**
     * 记录时间
     */
    @SerializedName("recordTime")
    private long recordTime;

    /**
     * 拓展参数
     */
    @SerializedName("extend")
    private ExtendInfo extend;

    /**
     * 当前设备唯一标识
     */
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * 打开类型
     */
    @SerializedName("openType")
    private String openType;


    /**
     * This is a plain holder with no validation. Each SerializedName key equals its field name. Unset
     * numbers stay 0 and unset references stay null.
     */
    public String getDeviceId() {
        // Returned exactly as stored; null until setDeviceId is called or Gson fills the deviceId
        // key.
        return deviceId;
    }

    public int getErrorCode() {
        // errorCode, event and result are plain ints, so a report built without them reads back 0
        // and cannot be told apart from an explicit 0.
        return errorCode;
    }

    public int getEvent() {
        return event;
    }

    public long getEventTime() {
        // eventTime and recordTime are separate longs, and no ordering between them is enforced
        // here.
        return eventTime;
    }

    public ExtendInfo getExtend() {
        // Returns the stored ExtendInfo reference itself, so changes made through it show up in
        // this report.
        return extend;
    }

    public long getId() {
        // id is numeric, whereas msgId, tplId and ruleId are strings under their own keys.
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getOpenType() {
        // openType is a string, unlike the integer event code.
        return openType;
    }

    public long getRecordTime() {
        return recordTime;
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
        // Like every setter here, it accepts any value, including null, and has no side effects.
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

    public void setExtend(ExtendInfo extend) {
        // Stores the reference as given; with default Gson settings a null extend is left out of
        // the serialized JSON.
        this.extend = extend;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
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
