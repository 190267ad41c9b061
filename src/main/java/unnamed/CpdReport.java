package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CpdReport extends TrackedMessage {

    /**
     * The owner records that CPD report events put under their event id (OwnerRecords.RECORDS),
     * shared between threads; DispatchTask type 1 removes the entry keyed by the model's
     * lastLoadTime.
     */
    public static final Map<Long, OwnerRecord> OWNERS = OwnerRecords.RECORDS;

    /**
     * Logs the id, then returns the stored record, or null when none is stored.
     */
    public static OwnerRecord findOwner(long id) {
        Logger2.tag("TedDotEvent").log("get cpd owner id:" + id);
        return OWNERS.get(id);
    }

    public final Context context;

    public final String requestId;

    public final String appType;

    public final String packageName;

    public final int position;

    public final boolean paidApp;

    public final String appStatus;

    public final long ownerId;

    /**
     * super(builder) runs first with the same builder, then each subclass field is copied across.
     */
    public CpdReport(CpdReport.Builder builder) {
        super(builder);
        this.context = builder.context;
        this.requestId = builder.requestId;
        this.appType = builder.appType;
        this.packageName = builder.packageName;
        this.position = builder.position;
        this.paidApp = builder.paidApp;
        this.appStatus = builder.appStatus;
        this.ownerId = builder.ownerId;
    }

    @Override
    public final String getEventName() {
        return "884901010027";
    }

    @Override
    public final String toDotBuilder() {
        OwnerRecord attribution = findOwner(ownerId);
        // A missing owner falls back to OwnerRecord.DEFAULT so the positional record keeps all
        // its fields.
        if (null == attribution) {
            attribution = OwnerRecord.DEFAULT;
        }
        // Fields are appended in a fixed order, most padded by DottingManager.pad to a set width
        // (64 for packageName, 32 for requestId). appStatus, type and buttonText go in unpadded,
        // and paidApp becomes 01 or 02. Changing any order or width shifts every later field.
        return new StringBuilder(128)
            .append("0313").append(getEncoding())
            .append(DottingManager.pad(4, attribution.agentId))
            .append(DottingManager.pad(2, attribution.eventTag))
            .append(DottingManager.pad(1, String.valueOf(attribution.position)))
            .append(DottingManager.pad(24, attribution.ownerValue))
            .append(DottingManager.pad(2, attribution.cpdPage))
            .append(DottingManager.pad(32, attribution.expConfCode))
            .append(DottingManager.pad(2, appType))
            .append(DottingManager.pad(64, packageName))
            .append(DottingManager.pad(2, String.valueOf(position)))
            .append(paidApp ? "01" : "02").append(appStatus)
            .append(DottingManager.pad(32, requestId))
            .append(attribution.type)
            .append(DottingManager.pad(20, attribution.subType))
            .append(DottingManager.pad(20, attribution.subValue))
            .append(DottingManager.pad(8, attribution.extraInfo))
            .append(attribution.buttonText)
            .toString();
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(16);
        params.put("Business", "83");
        // ReportType is 02 when the inherited compressed flag is set, otherwise 01.
        params.put("ReportType", compressed ? "02" : "01");
        params.put("RequestID", requestId);
        params.put("AppType", appType);
        params.put("PackageName", packageName);
        params.put("Position", String.valueOf(position));
        params.put("PaidApp", paidApp ? "01" : "02");
        params.put("AppStatus", appStatus);

        OwnerRecord attribution = findOwner(ownerId);
        if (null != attribution) {
            params.put("FromAgentID", attribution.agentId);
            params.put("FromSource", attribution.eventTag);
            params.put("FromPosition", String.valueOf(attribution.position));
            params.put("FromID", attribution.ownerValue);
            params.put("FromButton", attribution.buttonText);
            params.put("CPDPage", attribution.cpdPage);
            params.put("ExpConfCode", attribution.expConfCode);
            params.put("MessageType", String.valueOf(attribution.type));
        }
        return params;
    }

    /**
     * Mutable holder the caller fills before passing it to the CpdReport constructor; any field
     * left unset keeps its Java default (null, 0 or false).
     */
    public static final class Builder extends TrackedMessage.Builder<CpdReport.Builder> {

        public Context context;

        public String requestId;

        public String appType;

        public String packageName;

        public int position;

        public boolean paidApp;

        public String appStatus;

        public long ownerId;

        /**
         * Stores this as the base builder's value, typed as CpdReport.Builder.
         */
        public Builder() {
            value = this;
        }
    }

}
