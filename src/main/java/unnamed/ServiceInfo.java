/*
 * Gson model of one service entry, mapping the JSON names block, expires, logoURL, name,
 * serviceDesc and serviceId onto private fields exposed through read-only getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ServiceInfo {
    @SerializedName("block")
    private boolean block;
    /**
     * Boxed Long, so it stays null when the JSON has no "expires" field, and callers must check
     * before unboxing.
     */
    @SerializedName("expires")
    private Long expires;
    @SerializedName("logoURL")
    private String logoUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("serviceDesc")
    private String serviceDesc;
    @SerializedName("serviceId")
    private String serviceId;

    public final Long getExpires() {
        return this.expires;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getServiceDesc() {
        return this.serviceDesc;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    /**
     * False when "block" is absent from the JSON.
     */
    public final boolean isBlock() {
        return this.block;
    }
}
