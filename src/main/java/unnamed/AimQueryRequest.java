package unnamed;

/**
 * The aim/get_tpl request of an IP message (TplFetchFunction). AimTplQueryMapper reads the time
 * of the query and the SIM the message came on back from it for the acks: firstSimInfo is the
 * plmn, secondSimInfo the SIM id.
 */
public final class AimQueryRequest extends FormRequest {
    public final long tplTime;
    public final String firstSimInfo;
    public final String secondSimInfo;

    public AimQueryRequest(Builder builder) {
        super(builder);
        this.tplTime = builder.timestamp;
        this.firstSimInfo = builder.plmn;
        this.secondSimInfo = builder.simId;
    }
}
