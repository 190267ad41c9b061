// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.model;

/**
 * A parsed IP message as the plug-in hands it to the host for storing: sender, times (ms), SIM
 * subscription, protocol, the text the host lists and the whole push as JSON content.
 */
public class IpMsgData {
    private String address;

    private long sendTime;

    private long receiveTime;

    private int subId = -1;

    private int protocol;

    private String msgBody;

    private String content;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "IpMsgData{address=" + address + ", sendTime=" + sendTime + ", receiveTime=" + receiveTime
                + ", subId=" + subId + ", protocol=" + protocol + ", msgBody=" + msgBody + "}";
    }
}
