package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /ip/sm/checkVCode: the session (auth) the checked code grants.
 */
public final class CheckVCodeResponse {
    @SerializedName("authInfo")
    private SessionInfo authInfo;

    public final SessionInfo getAuthInfo() {
        return this.authInfo;
    }
}
