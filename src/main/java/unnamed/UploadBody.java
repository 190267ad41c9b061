package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

/**
 * Request body whose fields are serialized under their SerializedName names, with content as a nested
 * UserInfo. version is 0 until set.
 */
public final class UploadBody {

    @SerializedName("content")
    private UserInfo content;

    @SerializedName("signature")
    private String signature;

    @SerializedName("certification")
    private String certification;

    @SerializedName("udid")
    private String udid;

    @SerializedName("version")
    private int version;

    @SerializedName("pushToken")
    private String pushToken;

    public final void setCertification(String certification) {
        this.certification = certification;
    }

    public final void setContent(UserInfo content) {
        this.content = content;
    }

    public final void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setUdid(String udid) {
        this.udid = udid;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public static final class UserInfo {

        @SerializedName("phone")
        private String phone;

        @SerializedName("imsi")
        private String imsi;

        @SerializedName("timestamp")
        private String timestamp;

        public final void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public final void setPhone(String phone) {
            this.phone = phone;
        }

        public final void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public final String toJson() {
            // LinkedHashMap keeps phone, imsi, timestamp in insertion order, so the same values
            // always give the same text. Unset fields go in as null, and how they appear depends
            // on JsonUtils.gson.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("phone", phone);
            map.put("imsi", imsi);
            map.put("timestamp", timestamp);

            return JsonUtils.gson.toJson(map);
        }
    }
}
