package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * 设备信息
 */
public final class DeviceInfo {

    // 唯一id
    @SerializedName(value = "deviceId")
    private String deviceId;

    // 推送token
    @SerializedName(value = "pushToken")
    private String pushToken;

    // oaid1
    @SerializedName(value = "oaid1")
    private String oaid1;
    // oaid2
    @SerializedName(value = "oaid2")
    private String oaid2;

    // 手机号sha值
    @SerializedName(value = "phoneShaList")
    private List<String> phoneShaList;

    @SerializedName(value = "smStatus")
    private int smStatus;

    // IMSI列表
    @SerializedName(value = "imsiList")
    private List<String> imsiList;

    @SerializedName(value = "unionId")
    private String unionId;

    // 设备类型
    @SerializedName(value = "deviceType")
    private String deviceType;

    // 版本
    @SerializedName(value = "version")
    private int version;

    @SerializedName(value = "udid")
    public final String udid;

    @SerializedName(value = "recordTime")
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
