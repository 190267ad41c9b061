/*
 * Holds a verification request for serialization, with Gson names for the wire keys. The outer
 * object carries the inner VerificationRequest together with signature, certification, udid and
 * version, each set through its own setter. The inner request holds phone, imsi, verification id,
 * code and timestamp. Its toJson emits them in a fixed key order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public final class SignedVerificationRequest {

    @SerializedName("content")
    private VerificationRequest content;

    @SerializedName("signature")
    private String signature;

    @SerializedName("certification")
    private String certification;

    @SerializedName("udid")
    private String udid;

    /**
     * This is a primitive int, so it defaults to 0 and is always written. The string fields left
     * unset stay null.
     */
    @SerializedName("version")
    private int version;

    public final void setCertification(String certification) {
        this.certification = certification;
    }

    public final void setContent(VerificationRequest content) {
        this.content = content;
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

    public static final class VerificationRequest {

        @SerializedName("phone")
        private String phone;

        @SerializedName("imsi")
        private String imsi;

        @SerializedName("verificationId")
        private String verificationId;

        @SerializedName("verificationCode")
        private String verificationCode;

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

        public final void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        public final void setVerificationId(String verificationId) {
            this.verificationId = verificationId;
        }

        /**
         * Puts verificationId first, so the key order differs from the field declaration order.
         * The LinkedHashMap keeps the output order stable.
         */
        public final String toJson() {
            Map map = new LinkedHashMap<>();
            map.put("verificationId", this.verificationId);
            map.put("phone", this.phone);
            map.put("imsi", this.imsi);
            map.put("verificationCode", this.verificationCode);
            map.put("timestamp", this.timestamp);
            return JsonUtils.toJson(map);
        }
    }

}
