package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /ip/sm/bindRelationship: the signed part (body), its signature by the device key and
 * the certificate chain of that key, with the app key and version.
 */
public final class BindRelationshipRequest {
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
        @SerializedName("pushToken")
        private String pushToken;
        @SerializedName("phone")
        private String phone;
        @SerializedName("auth")
        private String auth;
        @SerializedName("model")
        private String model;
        @SerializedName("smartSmsEnabled")
        private int smartSmsEnabled;
        @SerializedName("timestamp")
        private String timestamp;

        public final void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }

        public final void setPhone(String phone) {
            this.phone = phone;
        }

        public final void setAuth(String auth) {
            this.auth = auth;
        }

        public final void setModel(String model) {
            this.model = model;
        }

        public final void setSmartSmsEnabled(int smartSmsEnabled) {
            this.smartSmsEnabled = smartSmsEnabled;
        }

        public final void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /** The text that is signed: the JSON this body is sent as. */
        public final String toSignContent() {
            return JsonUtils.gson.toJson(this);
        }
    }
}
