package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Signed action ack (aim/dot_cb): the base fields of the ack plus its signature.
 */
public final class SignedActionAck extends BaseSigned {
    @SerializedName("sign")
    public String sign;

    public SignedActionAck(BaseSigned ack) {
        super(ack);
    }
}
