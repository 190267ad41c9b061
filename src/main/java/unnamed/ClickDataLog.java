package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Click record of an AIM card's app button (action 103), uploaded by AimDataReporter: which
 * template, rule and message was clicked, where, how the app was opened, and the device's SDK
 * data.
 */
public final class ClickDataLog {
    @SerializedName("clickTime")
    public final long clickTime;
    @SerializedName("reportTime")
    public final long reportTime;
    @SerializedName("tplId")
    public final String templateId;
    @SerializedName("ruleId")
    public final String ruleId;
    @SerializedName("msgId")
    public final String messageId;
    @SerializedName("msgType")
    public final int messageType;
    @SerializedName("clickType")
    public final String clickType;
    @SerializedName("position")
    public final String position;
    @SerializedName("openType")
    public final String openType;
    @SerializedName("channel")
    public final String channel;
    @SerializedName("sdkVersion")
    public final String sdkVersion;
    @SerializedName("model")
    public final String deviceModel;
    @SerializedName("versionCode")
    public final String versionCode;
    @SerializedName("udid")
    public final String udid;

    public ClickDataLog(Builder builder) {
        this.clickTime = builder.clickTime;
        this.reportTime = builder.reportTime;
        this.templateId = builder.templateId;
        this.ruleId = builder.ruleId;
        this.messageId = builder.messageId;
        this.messageType = builder.messageType;
        this.clickType = builder.clickType;
        this.position = builder.position;
        this.openType = builder.openType;
        this.channel = builder.channel;
        this.sdkVersion = builder.sdkVersion;
        this.deviceModel = builder.deviceModel;
        this.versionCode = builder.versionCode;
        this.udid = AppUtils2.udid;
    }

    public static final class Builder {
        public long clickTime;
        public long reportTime;
        public String templateId;
        public String ruleId;
        public String messageId;
        public int messageType;
        public String clickType;
        public String position;
        public String openType;
        public String channel;
        public String sdkVersion;
        public String deviceModel;
        public String versionCode;
    }
}
