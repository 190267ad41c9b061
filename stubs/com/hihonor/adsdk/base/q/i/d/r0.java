package com.hihonor.adsdk.base.q.i.d;

import com.hihonor.adsdk.base.q.i.d.b1.a;
import com.hihonor.adsdk.base.report.event.model.ReportEvent;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The report of how many ads and apps were
 * shown and where; hnadsd reports it (logged, nothing is sent).
 */
public class r0 extends ReportEvent {
    public r0(int adCount, int appCount, String positions, String data, String slotId, a params) {
        super("ratio", slotId, params);
        addParam("adCount", String.valueOf(adCount));
        addParam("appCount", String.valueOf(appCount));
        addParam("positions", positions);
        addParam("data", data);
    }

    public void hnadsd() {
        report();
    }
}
