/*
 * A BaseRequest copy that adds a mutable sign value, serialized by Gson under the key "sign".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class SignedBaseRequest extends BaseRequest {
    @SerializedName("sign")
    public String sign;

    public SignedBaseRequest(BaseRequest base) {
        super(base);
    }
}
