/*
 * Turns one ad-request outcome into a tracking event: the constructor copies values from a mutable
 * Params holder into final fields. getParams then exposes them as a string map under fixed keys,
 * and getEventName supplies a fixed event name, both for the TrackedMessage supertype.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdReport extends TrackedMessage {

    public static final int DEFAULT_VALUE = 0;

    public final String adId;
    public final String packageName;
    public final String requestId;
    public final String status;
    public final int time;
    public final String errorCode;
    public final String errorMsg;

    @Override
    public final String getEventName() {
        return "884901010048";
    }

    @Override
    public final Map<String, String> getParams() {
        // A new map is built on each call, so callers can change it without touching this report.
        // Null fields are stored as null values, which HashMap allows.
        Map<String, String> map = new HashMap<>();
        map.put("Business", "85");
        map.put("AdID", adId);
        map.put("PackageName", packageName);
        map.put("RequestID", requestId);
        map.put("Status", status);
        // time is the only numeric field and is written as decimal text, so 250 becomes "250" and
        // an unset Params.time gives "0".
        map.put("Time", String.valueOf(time));
        map.put("ErrorCode", errorCode);
        map.put("ErrorMsg", errorMsg);
        return map;
    }

    /**
     * Values are copied once here, so later writes to the Params instance do not reach this
     * report.
     */
    public AdReport(Params builder) {
        this.adId = builder.adId;
        this.packageName = builder.packageName;
        this.requestId = builder.requestId;
        this.status = builder.status;
        this.time = builder.time;
        this.errorCode = builder.errorCode;
        this.errorMsg = builder.errorMsg;
    }

    public static final class Params {
        public String adId;
        public String packageName;
        public String requestId;
        public String status;
        public int time;
        public String errorCode;
        public String errorMsg;
    }

}
