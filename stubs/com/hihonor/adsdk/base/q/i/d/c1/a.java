package com.hihonor.adsdk.base.q.i.d.c1;

import com.hihonor.adsdk.base.report.event.model.ReportEvent;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The report of a page start; hnadsd
 * reports it (logged, nothing is sent).
 */
public class a extends ReportEvent {
    public a(String slotId, com.hihonor.adsdk.base.q.i.d.b1.a params) {
        super("page", slotId, params);
    }

    public a hnadsa(String key, String value) {
        addParam(key, value);
        return this;
    }

    public void hnadsd() {
        report();
    }
}
