/*
 * Immutable report event whose fields are serialized under the names in their SerializedName
 * annotations. It is filled either from a mutable Builder or copied field by field from another
 * instance. A Builder passes its eventTime up to BaseRequest, while a copy passes the source's
 * timestamp up. Builder fields start at Java defaults, so any field left unset becomes null, 0 or
 * 0L in the event.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 上报事件的数据字段
 */
public class ReportEvent3 extends BaseRequest {
    public static final int DEFAULT_VALUE;

    @SerializedName("messageId")
    public final String messageId;

    @SerializedName("templateId")
    public final String templateId;

    @SerializedName("ruleId")
    public final String ruleId;

    @SerializedName("clickType")
    public final String clickType;

    @SerializedName("position")
    public final String position;

    @SerializedName("messageType")
    public final int messageType;

    @SerializedName("openType")
    public final String openType;

    @SerializedName("recordTime")
    public final long recordTime;

    @SerializedName("udid")
    public final String udid;

    @SerializedName("device")
    public final String device;

    @SerializedName("ver")
    public final String ver;

    @SerializedName("modelVersion")
    public final String modelVersion;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * eventTime goes to the parent constructor and recordTime to its own field; nothing here links
     * the two.
     */
    public ReportEvent3(Builder builder) {
        super(builder.eventTime);
        messageId = builder.messageId;
        templateId = builder.templateId;
        ruleId = builder.ruleId;
        clickType = builder.clickType;
        position = builder.position;
        messageType = builder.messageType;
        openType = builder.openType;
        recordTime = builder.recordTime;
        udid = builder.udid;
        device = builder.device;
        ver = builder.ver;
        modelVersion = builder.modelVersion;
    }

    /**
     * Copy constructor: each String field refers to the same object as in the source, and the
     * parent receives the source's timestamp.
     */
    public ReportEvent3(ReportEvent3 reportEvent3) {
        super(reportEvent3.timestamp);
        messageId = reportEvent3.messageId;
        templateId = reportEvent3.templateId;
        ruleId = reportEvent3.ruleId;
        clickType = reportEvent3.clickType;
        position = reportEvent3.position;
        messageType = reportEvent3.messageType;
        openType = reportEvent3.openType;
        recordTime = reportEvent3.recordTime;
        udid = reportEvent3.udid;
        device = reportEvent3.device;
        ver = reportEvent3.ver;
        modelVersion = reportEvent3.modelVersion;
    }

    /**
     * Unset fields stay null, 0 or 0L, and nothing here checks that any field is filled before the
     * event is built.
     */
    public static final class Builder {
        public String ver;
        public String ruleId;
        public String clickType;
        public String templateId;
        public String position;
        public String messageId;
        public String modelVersion;
        public String device;
        public String udid;
        public int messageType;
        public String openType;
        public long eventTime;
        public long recordTime;
    }
}
