package unnamed;

import java.util.List;

/**
 * 设备信息
 */
public final class DeviceInfo {

    // 唯一id
    @SerializedKey(value = "deviceId")
    private String deviceId;

    // 推送token
    @SerializedKey(value = "pushToken")
    private String pushToken;

    // oaid1
    @SerializedKey(value = "oaid1")
    private String oaid1;
    // oaid2
    @SerializedKey(value = "oaid2")
    private String oaid2;

    // 手机号sha值
    @SerializedKey(value = "phoneShaList")
    private List<String> phoneShaList;

    @SerializedKey(value = "smStatus")
    private int smStatus;

    // IMSI列表
    @SerializedKey(value = "imsiList")
    private List<String> imsiList;

    @SerializedKey(value = "unionId")
    private String unionId;

    // 设备类型
    @SerializedKey(value = "deviceType")
    private String deviceType;

    // 版本
    @SerializedKey(value = "version")
    private int version;

    @SerializedKey(value = "udid")
    public final String udid;

    @SerializedKey(value = "recordTime")
    private long recordTime;

    public DeviceInfo(DeviceInfoBuilder builder) {
        this.deviceId = builder.deviceId;
        this.pushToken = builder.pushToken;
        this.oaid1 = builder.oaid1;
        this.oaid2 = builder.oaid2;
        this.phoneShaList = null;
        this.smStatus = builder.smStatus;
        this.imsiList = null;
        this.unionId = null;
        this.deviceType = builder.deviceType;
        this.version = builder.version;
        this.udid = builder.udid;
        this.recordTime = System.currentTimeMillis();
    }

    public static final class DeviceInfoBuilder {
        public String deviceId;
        public String pushToken;
        public String oaid1;
        public String oaid2;
        public int smStatus;
        public String deviceType;

        public String udid;

        public int version;
    }
}
