package com.hihonor.adsdk.base.q.i.d;

import com.hihonor.adsdk.base.q.i.d.b1.a;
import com.hihonor.adsdk.base.report.event.model.ReportEvent;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The report of a failure, with its code
 * and message; hnadsd reports it (logged, nothing is sent).
 */
public class u extends ReportEvent {
    public u(String slotId, a params, int code, String message) {
        super("failure", slotId, params);
        addParam("errorCode", String.valueOf(code));
        addParam("errorMessage", message);
    }

    public u hnadsa(String key, String value) {
        addParam(key, value);
        return this;
    }

    public void hnadsd() {
        report();
    }
}
