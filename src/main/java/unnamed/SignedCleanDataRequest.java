package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Request params plus a signature serialized under the JSON key "sign".
 */
public final class SignedCleanDataRequest extends RequestParams {
    @SerializedName("sign")
    public String signature;

    public SignedCleanDataRequest(RequestParams source) {
        super(source);
    }
}
