/*
 * A TrackedMessage carrying one stay-time event: the constructor copies requestId and stayTime out
 * of a mutable Params holder, and getParams builds a new map on each call with a fixed Business
 * value, the request id and the stay time as a decimal string.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class StayTimeReport extends TrackedMessage {
    public static final int DEFAULT_TYPE = 0;
    public final String requestId;
    public final long stayTime;

    public StayTimeReport(StayTimeReport.Params params) {
        this.requestId = params.requestId;
        this.stayTime = params.stayTime;
    }

    // 事件编号
    @Override
    public final String getEventName() {
        return "884901010050";
    }

    // 配置参数
    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Business", "87");
        params.put("RequestID", this.requestId);
        params.put("StayTime", String.valueOf(this.stayTime));
        return params;
    }

    public static final class Params {
        public String requestId;
        public long stayTime;
    }
}
