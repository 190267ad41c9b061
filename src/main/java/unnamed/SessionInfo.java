/*
 * Holds a session's id, imsi and expiry time, with Gson names matching the JSON keys. imsi has a
 * getter but no setter among these methods. toJson writes the three values in a fixed key order
 * through a LinkedHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public final class SessionInfo {

    @SerializedName("id")
    private String userId;

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("expireTime")
    private String expireTime;

    public final String getExpireTime() {
        return this.expireTime;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getImsi() {
        return this.imsi;
    }

    public final void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String toJson() {
        Map map = new LinkedHashMap<>();
        map.put("id", this.userId);
        map.put("imsi", this.imsi);
        map.put("expireTime", this.expireTime);
        return JsonUtils.toJson(map);
    }

}
