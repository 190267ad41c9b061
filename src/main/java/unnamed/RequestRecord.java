package unnamed;

import java.io.IOException;

/**
 * What one finished HTTP request left for the network report (SmsUtils.buildErrorReport): the
 * URL, its start, end and total time in ms, and either the IOException it failed with or the
 * error code and exception name recorded for it.
 */
public final class RequestRecord {
    public String url;
    public long requestStartTime;
    public long requestEndTime;
    public long requestTotalTime;
    public IOException exception;
    public int errorCode;
    public String exceptionName;
}
