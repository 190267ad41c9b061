/*
 * A Gson data object for a verification request. Each private field is read and written under the
 * JSON name in its @SerializedName annotation, through plain getters and setters that do no
 * checking. When never set, currentTime is 0 and the object fields are null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class VerificationRequest {
    @SerializedName("currentTime")
    private long currentTime;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("phone")
    private String phone;
    @SerializedName("verificationInfo")
    private VerificationInfo verificationInfo;

    public final long getCurrentTime() {
        return this.currentTime;
    }

    public final String getImsi() {
        return this.imsi;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final VerificationInfo getVerificationInfo() {
        return this.verificationInfo;
    }

    public final void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setVerificationInfo(VerificationInfo verificationInfo) {
        this.verificationInfo = verificationInfo;
    }
}
