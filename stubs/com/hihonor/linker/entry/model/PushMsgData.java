// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.model;

/**
 * One IP push message as the push channel delivers it, read from its JSON by field name (Gson).
 * toType 1 means "to" holds the receiver's IMSI; ts and timeout are in milliseconds.
 */
public class PushMsgData {
    private String origMsgId;

    private int msgType;

    private int type;

    private String version;

    private String from;

    private String to;

    private String serviceName;

    private int toType;

    private long ts;

    private long timeout;

    private String traceInfo;

    private String hash;

    private String cHash;

    private MsgBody body;

    public String getOrigMsgId() {
        return origMsgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * The id of the IP service that sent the message.
     */
    public String getServiceName() {
        return serviceName;
    }

    public int getToType() {
        return toType;
    }

    public long getTs() {
        return ts;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public String getHash() {
        return hash;
    }

    public String getcHash() {
        return cHash;
    }

    public void setcHash(String cHash) {
        this.cHash = cHash;
    }

    public MsgBody getBody() {
        return body;
    }
}
