/*
 * A request body for a push-reply call, meant for Gson serialization. Callers fill it through
 * setters, and Gson reads the private fields directly by reflection, so no getters are needed to
 * serialize it.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Each field's SerializedName value matches its field name. The class has setters only and no getters. A
 * field never set stays at its Java default: null for the strings, 0 for requestTime and version.
 */
public final class PushRequestBody
{
    /**
     * None of the setters validate or copy their input; each stores the value exactly as given.
     */
    @SerializedName("pushToken")
    private String pushToken;
    @SerializedName("replyContent")
    private String replyContent;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiverType")
    private String receiverType;
    @SerializedName("serviceId")
    private String serviceId;
    @SerializedName("latestMessageId")
    private String latestMessageId;
    @SerializedName("extra")
    private String extra;
    /**
     * Held as a long, unlike the string fields, so it serializes as a JSON number.
     */
    @SerializedName("requestTime")
    private long requestTime;
    @SerializedName("udid")
    private String udid;
    /**
     * Serialized as a JSON number, and written as 0 when never set.
     */
    @SerializedName("version")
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
