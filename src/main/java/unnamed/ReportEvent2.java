package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportEvent2 extends TrackedMessage {
    public static final int SCHEMA_VERSION = 0;
    /**
     * Sent as ReportType on every event of this family.
     */
    public final String reportVersion = "03";

    public static final class SmsReport extends ReportEvent2 {
        public final boolean success;
        public final String fromSource;

        public SmsReport(String fromSource, boolean success) {
            this.success = success;
            this.fromSource = fromSource;
        }

        @Override 
        public final String getEventName() {
            return "884901010008";
        }

        @Override 
        public final Map<String, String> getParams() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Business", "80");
            hashMap.put("ReportType", reportVersion);
            // "01" marks success and "02" failure.
            hashMap.put("Status", success ? "01" : "02");
            hashMap.put("FromSource", fromSource);
            return hashMap;
        }
    }
}
