package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * What every signed AIM request body carries besides its time: the SDK version and the device id.
 * An action ack sends just these; the other requests extend it.
 */
public class BaseSigned extends BaseRequest {
    @SerializedName("sdkVersion")
    public final String sdkVersion;
    @SerializedName("udid")
    public final String udid;

    public BaseSigned(long timestamp, String sdkVersion, String udid) {
        super(timestamp);
        this.sdkVersion = sdkVersion;
        this.udid = udid;
    }

    public BaseSigned(BaseSigned source) {
        super(source);
        this.sdkVersion = source.sdkVersion;
        this.udid = source.udid;
    }
}
