package unnamed;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class AuthInfoHolder {
    @SerializedName("authInfos")
    private List<SessionInfo> authInfos;

    public final List<SessionInfo> getAuthInfos() {
        return this.authInfos;
    }

    /**
     * Keeps the given list itself rather than a copy; null is stored as null.
     */
    public final void setAuthInfos(ArrayList arrayList) {
        this.authInfos = arrayList;
    }
}
