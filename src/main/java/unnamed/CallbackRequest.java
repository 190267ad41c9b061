package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Signed template ack, the body of aim/cb.
 */
public final class CallbackRequest extends AimReportRequest {
    @SerializedName("sign")
    public String sign;

    public CallbackRequest(AimReportRequest report) {
        super(report);
    }
}
