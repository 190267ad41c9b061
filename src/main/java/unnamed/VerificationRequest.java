package unnamed;

public final class VerificationRequest {
    @JsonKey("currentTime")
    private long currentTime;
    @JsonKey("imsi")
    private String imsi;
    @JsonKey("phone")
    private String phone;
    @JsonKey("verificationInfo")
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
