package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of an aim/get_domain answer. It is also what AimSdk stores under the "TedAimSdk"
 * record and reads back at the next start.
 */
public final class AimDomainResponse {
    @SerializedName("domains")
    public List<String> domains;
    @SerializedName("queryInterval")
    public long queryInterval;

    public List<String> getDomains() {
        return domains;
    }

    public long getQueryInterval() {
        return queryInterval;
    }
}
