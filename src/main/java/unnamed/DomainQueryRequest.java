package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Asks aim/get_domain for the hosts whose links count as AIM links. The query time is the
 * request's timestamp; queryInterval is the interval the server gave last time (0 before any).
 */
public class DomainQueryRequest extends BaseSigned {
    @SerializedName("queryInterval")
    public final long queryInterval;

    public DomainQueryRequest(Builder builder) {
        super(builder.queryTime, builder.sdkVersion, builder.udid);
        this.queryInterval = builder.queryInterval;
    }

    public DomainQueryRequest(DomainQueryRequest source) {
        super(source);
        this.queryInterval = source.queryInterval;
    }

    public static final class Builder {
        public long queryTime;
        public String sdkVersion;
        public long queryInterval;
        public String udid;
    }
}
