package unnamed;

/**
 * What is reported about one app's download and install through the market, collected from the
 * listener events between the start and the end of the download (AppDiReportManager). Status is
 * the last event's report state "0" to "8"; the flags are "1" when set.
 */
public final class DownloadReport {
    public String appPackage;
    public String status;
    public String downloadProgress;
    public String downloadErrorCode;
    public String downloadErrorMsg;
    public String isShowTrafficDialog;
    public String installErrorCode;
    public String installErrorMsg;
    public String isKill;

    @Override
    public String toString() {
        return "DownloadReport{appPackage=" + appPackage + ", status=" + status + ", downloadProgress="
            + downloadProgress + ", downloadErrorCode=" + downloadErrorCode + ", downloadErrorMsg="
            + downloadErrorMsg + ", isShowTrafficDialog=" + isShowTrafficDialog + ", installErrorCode="
            + installErrorCode + ", installErrorMsg=" + installErrorMsg + ", isKill=" + isKill + "}";
    }
}
