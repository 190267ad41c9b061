package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Asks aim/get_tpl for the template of one message: who sent it, its AIM links, and the SIM it
 * arrived on.
 */
public class FormRequest extends BaseSigned {
    @SerializedName("msgId")
    public final String msgId;
    @SerializedName("sender")
    public final String sender;
    @SerializedName("links")
    public final List<String> links;
    @SerializedName("msgType")
    public final int msgType;
    @SerializedName("smsTime")
    public final long smsTime;
    @SerializedName("plmn")
    public final String plmn;
    @SerializedName("simId")
    public final String simId;

    public FormRequest(Builder builder) {
        super(builder.timestamp, builder.sdkVersion, builder.udid);
        this.msgId = builder.msgId;
        this.sender = builder.sender;
        this.links = builder.links;
        this.msgType = builder.msgType;
        this.smsTime = builder.smsTime;
        this.plmn = builder.plmn;
        this.simId = builder.simId;
    }

    public FormRequest(FormRequest source) {
        super(source);
        this.msgId = source.msgId;
        this.sender = source.sender;
        this.links = source.links;
        this.msgType = source.msgType;
        this.smsTime = source.smsTime;
        this.plmn = source.plmn;
        this.simId = source.simId;
    }

    public static final class Builder {
        public long timestamp;
        public String sdkVersion;
        public String udid;
        public String msgId;
        public String sender;
        public List<String> links;
        public int msgType;
        public long smsTime;
        public String plmn;
        public String simId;
    }
}
