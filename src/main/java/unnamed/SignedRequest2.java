package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Request params plus a signature serialized under the JSON key "sign".
 */
public final class SignedRequest2 extends RequestParams {
    @SerializedName("sign")
    public String signature;

    public SignedRequest2(RequestParams source) {
        super(source);
    }
}
