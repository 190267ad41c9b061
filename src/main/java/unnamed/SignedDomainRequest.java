package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Signed domain query, the body of aim/get_domain.
 */
public final class SignedDomainRequest extends DomainQueryRequest {
    @SerializedName("sign")
    public String sign;

    public SignedDomainRequest(DomainQueryRequest query) {
        super(query);
    }
}
