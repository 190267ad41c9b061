package unnamed;

import java.util.HashMap;

/**
 * Reports a host view that IpMessageViewUtil could not find ("0" the message type label, "1" the
 * editor), with the milliseconds the lookup took.
 */
public final class TimeCostReporter {
    private TimeCostReporter() {
    }

    public static void report(long costTime, String viewType) {
        Logger2.withTag("IpMessageViewUtil").warn("view not found, type:" + viewType + " cost:" + costTime);
        HashMap<String, String> values = new HashMap<>();
        values.put("eventName", "ip_msg_view_not_found");
        values.put("viewType", viewType);
        values.put("costTime", String.valueOf(costTime));
        Analytics.reportEvent("884903010002", values);
    }
}
