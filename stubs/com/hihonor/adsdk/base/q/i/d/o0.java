package com.hihonor.adsdk.base.q.i.d;

import com.hihonor.adsdk.base.q.i.d.b1.a;
import com.hihonor.adsdk.base.report.event.model.ReportEvent;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The report of an ad filtered out, with
 * its code and message; hnadsd reports it (logged, nothing is sent).
 */
public class o0 extends ReportEvent {
    public o0(int code, String message, String slotId, a params) {
        super("filter", slotId, params);
        addParam("code", String.valueOf(code));
        addParam("message", message);
    }

    public void hnadsd() {
        report();
    }
}
