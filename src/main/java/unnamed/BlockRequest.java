package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /ip/sm/blockService: blocks (1) or unblocks (0) the service number phone for this device.
 */
public final class BlockRequest {
    @SerializedName("blockStatus")
    private int blockStatus;
    @SerializedName("pushToken")
    private String pushToken;
    @SerializedName("phone")
    private String phone;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("version")
    private int simSlot;
    @SerializedName("udid")
    private String udid;

    public final void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    public final void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setSimSlot(int simSlot) {
        this.simSlot = simSlot;
    }

    public final void setUdid(String udid) {
        this.udid = udid;
    }
}
