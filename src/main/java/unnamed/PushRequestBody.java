package unnamed;

/**
 * Each field's JsonKey value matches its field name. The class has setters only and no getters. A
 * field never set stays at its Java default: null for the strings, 0 for requestTime and version.
 */
public final class PushRequestBody
{
    @JsonKey("pushToken")
    private String pushToken;
    @JsonKey("replyContent")
    private String replyContent;
    @JsonKey("receiver")
    private String receiver;
    @JsonKey("receiverType")
    private String receiverType;
    @JsonKey("serviceId")
    private String serviceId;
    @JsonKey("latestMessageId")
    private String latestMessageId;
    @JsonKey("extra")
    private String extra;
    @JsonKey("requestTime")
    private long requestTime;
    @JsonKey("udid")
    private String udid;
    @JsonKey("version")
    private int version;

    public final void setExtra(String extra)
    {
        this.extra = extra;
    }

    public final void setLatestMessageId(String latestMessageId)
    {
        this.latestMessageId = latestMessageId;
    }

    public final void setPushToken(String pushToken)
    {
        this.pushToken = pushToken;
    }

    public final void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }

    public final void setReceiverType(String receiverType)
    {
        this.receiverType = receiverType;
    }

    public final void setReplyContent(String replyContent)
    {
        this.replyContent = replyContent;
    }

    public final void setRequestTime(long requestTime)
    {
        this.requestTime = requestTime;
    }

    public final void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public final void setUdid(String udid)
    {
        this.udid = udid;
    }

    public final void setVersion(int version)
    {
        this.version = version;
    }
}
