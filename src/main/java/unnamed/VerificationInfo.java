package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * How the device finds the verification SMS the server sends (answer of /ip/sm/verificationCode):
 * the regex whose group 1 is the code, the token to send back with it (codeRegex), how long the
 * code lives, the sender and the scene.
 */
public final class VerificationInfo {
    @SerializedName("regex")
    private String regex;
    @SerializedName("codeRegex")
    private String codeRegex;
    @SerializedName("expireSeconds")
    private long expireSeconds;
    @SerializedName("source")
    private String source;
    @SerializedName("scene")
    private String scene;

    public final String getRegex() {
        return this.regex;
    }

    public final String getCodeRegex() {
        return this.codeRegex;
    }

    public final long getExpireSeconds() {
        return this.expireSeconds;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getScene() {
        return this.scene;
    }
}
