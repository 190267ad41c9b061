/*
 * Stored record of a received push message. create copies routing data, ids, send time and hashes
 * from a PushMsgData. It keeps the whole message as JSON in originBody and stamps receiveTime with
 * the local clock. hostBody, template, ext3 and ext4 are left unset.
 */
package com.calrorix.sms.model;

import com.hihonor.linker.entry.model.PushMsgData;

import unnamed.JsonUtils;

public class IpMsgEntity {
    /**
     * Starts at 0 until set.
     */
    public int id = 0;
    public String orgMsgId;
    public String msgId;
    public String pushMsgId;
    public int toType;
    public String traceInfo;
    public String from;
    public String receiver;
    public String hash;
    public String cHash;
    public long sendTime;
    public long receiveTime;
    public String hostBody;
    public String originBody;
    /**
     * Starts at 0 until create copies the message type.
     */
    public int msgType = 0;
    public String template;
    public String ext3;
    public String ext4;

    public String getFrom() {
        return this.from;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public int getMsgType() {
        return this.msgType;
    }

    /**
     * pushMsgData must not be null. The caller's mmsMsgId becomes msgId, pushMsgId is stored as
     * given, and the message's own original id goes to orgMsgId.
     */
    public static IpMsgEntity create(final String mmsMsgId, final String pushMsgId, final PushMsgData pushMsgData) {
        IpMsgEntity ipMsgEntity = new IpMsgEntity();
        ipMsgEntity.msgType = pushMsgData.getMsgType();
        ipMsgEntity.orgMsgId = pushMsgData.getOrigMsgId();
        ipMsgEntity.toType = pushMsgData.getToType();
        ipMsgEntity.receiver = pushMsgData.getTo();
        ipMsgEntity.traceInfo = pushMsgData.getTraceInfo();
        ipMsgEntity.from = pushMsgData.getFrom();
        ipMsgEntity.msgId = mmsMsgId;
        ipMsgEntity.pushMsgId = pushMsgId;
        // sendTime comes from the message's ts, while receiveTime below is the local clock when
        // create runs.
        ipMsgEntity.sendTime = pushMsgData.getTs();
        // A JSON snapshot of the whole PushMsgData, so it also holds the fields that are not
        // copied out individually.
        ipMsgEntity.originBody = JsonUtils.toJson(pushMsgData);
        ipMsgEntity.receiveTime = System.currentTimeMillis();
        ipMsgEntity.hash = pushMsgData.getHash();
        ipMsgEntity.cHash = pushMsgData.getcHash();
        return ipMsgEntity;
    }
}
