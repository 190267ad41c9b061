package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /ip/sm/checkVCode: the signed part (body) with the code read from the verification SMS,
 * its signature by the device key and the certificate chain of that key, with the app key and
 * version.
 */
public final class CheckVCodeRequest {
    @SerializedName("body")
    private Body body;
    @SerializedName("signature")
    private String signature;
    @SerializedName("certification")
    private String certification;
    @SerializedName("appKey")
    private String appKey;
    @SerializedName("appVersion")
    private String appVersion;

    public final void setBody(Body body) {
        this.body = body;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setCertification(String certification) {
        this.certification = certification;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public static final class Body {
        @SerializedName("phone")
        private String phone;
        @SerializedName("imsi")
        private String imsi;
        @SerializedName("timestamp")
        private String timestamp;
        @SerializedName("token")
        private String token;
        @SerializedName("vCode")
        private String vCode;

        public final void setPhone(String phone) {
            this.phone = phone;
        }

        public final void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public final void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final void setVCode(String vCode) {
            this.vCode = vCode;
        }

        /** The text that is signed: the JSON this body is sent as. */
        public final String toSignContent() {
            return JsonUtils.gson.toJson(this);
        }
    }
}
