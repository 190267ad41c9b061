package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Device parameters of an AIM request: when it was made and which device and version sent it.
 * SignedCleanDataRequest copies them and adds the signature.
 */
public class RequestParams {
    @SerializedName("timestamp")
    public final long timestamp;
    @SerializedName("udid")
    public final String udid;
    @SerializedName("device")
    public final String device;
    @SerializedName("ver")
    public final String version;

    public RequestParams(long timestamp, String udid, String device, String version) {
        this.timestamp = timestamp;
        this.udid = udid;
        this.device = device;
        this.version = version;
    }

    public RequestParams(RequestParams source) {
        this(source.timestamp, source.udid, source.device, source.version);
    }
}
