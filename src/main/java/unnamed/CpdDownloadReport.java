package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking event for one timed stretch of a CPD app download: how long it ran (ms), whether it
 * started from progress ("01") or from a pause ("02"), and how it ended ("01" install started,
 * "02" paused or reset, "03" page left). The event number and Business value follow the CPD
 * family of AdReport (884901010048, "85") and StayTimeReport (884901010050, "87").
 */
public final class CpdDownloadReport extends TrackedMessage {
    public final String requestId;
    public final String packageName;
    public final String kind;
    public final String status;
    public final int duration;

    public CpdDownloadReport(Builder builder) {
        this.requestId = builder.requestId;
        this.packageName = builder.packageName;
        this.kind = builder.kind;
        this.status = builder.status;
        this.duration = builder.duration;
    }

    @Override
    public final String getEventName() {
        return "884901010049";
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("Business", "86");
        map.put("RequestID", requestId);
        map.put("PackageName", packageName);
        map.put("Kind", kind);
        map.put("Status", status);
        map.put("Duration", String.valueOf(duration));
        return map;
    }

    public static final class Builder {
        public String requestId;
        public String packageName;
        public String kind;
        public String status;
        public int duration;
    }
}
