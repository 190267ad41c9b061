/*
 * Mutable holder for the results of handling one received message: its id and type, a start time,
 * a status, an error code and message, and three timings. Callers fill it through the setters
 * while processing. ReceiveMsgMonitorReport then reads it through the getters to build a report
 * event, passing the message id separately.
 */
package com.calrorix.sms.plugin.model;

public class IpMsgReportInfo {
    /**
     * 消息id
     */
    private String pushMsgId;
    /**
     * 消息类型
     */
    private String msgType;

    private long startTime;

    /**
     * 处理状态
     */
    private int status;

    /**
     * 错误码
     */
    private int errorCode;

    /**
     * 错误信息
     */
    private String errorMsg = "";

    /**
     * 请求服务信息耗时
     */
    private long requestServiceInfoConsumeTime = 0;

    /**
     * 请求模板耗时
     */
    private long requestTemplateConsumeTime = 0;

    /**
     * 总耗时
     */
    private long consumeTime;

    public long getConsumeTime() {
        return consumeTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPushMsgId() {
        return pushMsgId;
    }

    public long getRequestServiceInfoConsumeTime() {
        return requestServiceInfoConsumeTime;
    }

    public long getRequestTemplateConsumeTime() {
        return requestTemplateConsumeTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setConsumeTime(long consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPushMsgId(String pushMsgId) {
        this.pushMsgId = pushMsgId;
    }

    public void setRequestServiceInfoConsumeTime(long requestServiceInfoConsumeTime) {
        this.requestServiceInfoConsumeTime = requestServiceInfoConsumeTime;
    }

    public void setRequestTemplateConsumeTime(long requestTemplateConsumeTime) {
        this.requestTemplateConsumeTime = requestTemplateConsumeTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
