/*
 * Gson-mapped holder for the string in the JSON field expireTime.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ExpiringToken {
    @SerializedName("expireTime")
    private String expireTime;

    public final String getExpireTime() {
        return expireTime;
    }
}
