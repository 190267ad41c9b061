package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request body whose fields are serialized under their JsonKey names, with content as a nested
 * UserInfo. version is 0 until set.
 */
public final class UploadBody {

    @JsonKey("content")
    private UserInfo content;

    @JsonKey("signature")
    private String signature;

    @JsonKey("certification")
    private String certification;

    @JsonKey("udid")
    private String udid;

    @JsonKey("version")
    private int version;

    @JsonKey("pushToken")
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

        @JsonKey("phone")
        private String phone;

        @JsonKey("imsi")
        private String imsi;

        @JsonKey("timestamp")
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
            // on PhoneCrypto.json.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("phone", phone);
            map.put("imsi", imsi);
            map.put("timestamp", timestamp);

            return PhoneCrypto.json.toJson(map);
        }
    }
}
