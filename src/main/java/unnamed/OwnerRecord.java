package unnamed;

/**
 * Where a CPD report came from: the button event that led to it (agent, source tag, position,
 * owner id, page, experiment code, message type and sub-type, button text). A ReportEvent stores
 * one under its event id in OwnerRecords.RECORDS; CpdReport reads it back by that id.
 */
public final class OwnerRecord {
    public static final OwnerRecord DEFAULT = new OwnerRecord(new Builder());

    public final String agentId;
    public final String eventTag;
    public final int position;
    public final String ownerValue;
    public final String cpdPage;
    public final String expConfCode;
    public final int type;
    public final String subType;
    public final String subValue;
    public final String extraInfo;
    public final String buttonText;

    public OwnerRecord(Builder builder) {
        this.agentId = builder.agentId;
        this.eventTag = builder.eventTag;
        this.position = builder.position;
        this.ownerValue = builder.ownerValue;
        this.cpdPage = builder.cpdPage;
        this.expConfCode = builder.expConfCode;
        this.type = builder.type;
        this.subType = builder.subType;
        this.subValue = builder.subValue;
        this.extraInfo = builder.extraInfo;
        this.buttonText = builder.buttonText;
    }

    /**
     * Empty strings and 0 by default, so a record missing fields still fills every position of a
     * dot record.
     */
    public static final class Builder {
        public String agentId = "";
        public String eventTag = "";
        public int position;
        public String ownerValue = "";
        public String cpdPage = "";
        public String expConfCode = "";
        public int type;
        public String subType = "";
        public String subValue = "";
        public String extraInfo = "";
        public String buttonText = "";
    }
}
