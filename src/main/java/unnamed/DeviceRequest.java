/*
 * Gson request body that carries URLs, content signs, version, device and udid under short JSON
 * keys, plus a timestamp passed to BaseRequest. It is built either from a Builder or by copying
 * another request.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class DeviceRequest extends BaseRequest {
    public static final int SCHEMA_VERSION = 0;

    /**
     * The wire key is "url"; renaming the Java field does not change it.
     */
    @SerializedName("url")
    public final List<String> urls;
    @SerializedName("contSigns")
    public final String contentSigns;
    @SerializedName("ver")
    public final String version;
    @SerializedName("device")
    public final String device;
    @SerializedName("udid")
    public final String udid;

    public DeviceRequest(DeviceRequest request) {
        super(request.timestamp);
        // The copy shares the same list object as the source, so later changes to that list show
        // in both.
        this.urls = request.urls;
        this.contentSigns = request.contentSigns;
        this.version = request.version;
        this.device = request.device;
        this.udid = request.udid;
    }

    public DeviceRequest(Builder builder) {
        super(builder.timestamp);
        this.urls = builder.urls;
        this.contentSigns = builder.contentSigns;
        this.version = builder.version;
        this.device = builder.device;
        this.udid = builder.udid;
    }

    public static final class Builder {
        public long timestamp;

        public List<String> urls;
        public String contentSigns;
        public String version;
        public String device;
        public String udid;
    }

}
