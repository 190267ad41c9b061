package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of ip/sm/queryServiceNum: the service number asked about and the device that asks.
 */
public final class DetailRequest {
    @SerializedName("address")
    private String address;
    @SerializedName("pushToken")
    private String pushToken;
    @SerializedName("simSlot")
    private int simSlot;
    @SerializedName("udid")
    private String udid;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSimSlot(int simSlot) {
        this.simSlot = simSlot;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
