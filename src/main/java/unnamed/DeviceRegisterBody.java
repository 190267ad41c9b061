package unnamed;

/**
 * 设备注册请求体
 */
public final class DeviceRegisterBody {
    /**
     * The JsonField values name the body keys. Keep them unchanged when renaming the fields.
     */
    @JsonField("version")
    private int version;
    @JsonField("udid")
    private String udid;
    @JsonField("smStatus")
    private int smStatus;
    @JsonField("pushToken")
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
