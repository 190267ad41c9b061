package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every AIM request body carries: the time the request was made, in milliseconds. The
 * signed forms copy it from the request they wrap.
 */
public class BaseRequest {
    @SerializedName("timestamp")
    public final long timestamp;

    public BaseRequest(long timestamp) {
        this.timestamp = timestamp;
    }

    public BaseRequest(BaseRequest base) {
        this.timestamp = base.timestamp;
    }
}
