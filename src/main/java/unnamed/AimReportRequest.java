package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The ack of one AIM template (pulled or rendered), sent to aim/cb. Fields that the Builder
 * leaves unset go out as 0 or are left out.
 */
public class AimReportRequest extends BaseSigned {
    @SerializedName("event")
    public final int event;
    @SerializedName("msgId")
    public final String msgId;
    @SerializedName("result")
    public final int result;
    @SerializedName("ruleId")
    public final String ruleId;
    @SerializedName("status")
    public final int status;
    @SerializedName("tplId")
    public final String tplId;
    @SerializedName("eventTime")
    public final long eventTime;
    @SerializedName("simId")
    public final String simId;
    @SerializedName("plmn")
    public final String plmn;
    @SerializedName("shortUrl")
    public final String shortUrl;
    @SerializedName("smsTime")
    public final long smsTime;
    @SerializedName("tplTime")
    public final long tplTime;

    public AimReportRequest(Builder builder) {
        super(builder.timestamp, builder.sdkVersion, builder.udid);
        this.event = builder.event;
        this.msgId = builder.msgId;
        this.result = builder.result;
        this.ruleId = builder.ruleId;
        this.status = builder.status;
        this.tplId = builder.tplId;
        this.eventTime = builder.eventTime;
        this.simId = builder.simId;
        this.plmn = builder.plmn;
        this.shortUrl = builder.shortUrl;
        this.smsTime = builder.smsTime;
        this.tplTime = builder.tplTime;
    }

    public AimReportRequest(AimReportRequest source) {
        super(source);
        this.event = source.event;
        this.msgId = source.msgId;
        this.result = source.result;
        this.ruleId = source.ruleId;
        this.status = source.status;
        this.tplId = source.tplId;
        this.eventTime = source.eventTime;
        this.simId = source.simId;
        this.plmn = source.plmn;
        this.shortUrl = source.shortUrl;
        this.smsTime = source.smsTime;
        this.tplTime = source.tplTime;
    }

    public static final class Builder {
        public long timestamp;
        public String sdkVersion;
        public String udid;
        public int event;
        public String msgId;
        public int result;
        public String ruleId;
        public int status;
        public String tplId;
        public long eventTime;
        public String simId;
        public String plmn;
        public String shortUrl;
        public long smsTime;
        public long tplTime;
    }
}
