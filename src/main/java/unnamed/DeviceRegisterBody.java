package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 设备注册请求体
 */
public final class DeviceRegisterBody {
    /**
     * The SerializedName values name the body keys. Keep them unchanged when renaming the fields.
     */
    @SerializedName("version")
    private int version;
    @SerializedName("udid")
    private String udid;
    @SerializedName("smStatus")
    private int smStatus;
    @SerializedName("pushToken")
    private String pushToken;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setSmStatus(int smStatus) {
        this.smStatus = smStatus;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
