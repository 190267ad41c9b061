package com.hihonor.adsdk.base.q;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.report.event.model.ReportEvent;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Reports a click on one of an app ad's
 * information links (1 privacy, 2 permissions, 3 introduction, 4 source); logged, nothing is sent.
 */
public final class b {
    private b() {
    }

    public static void hnadsa(int type, BaseAd ad) {
        new ReportEvent("link", ad == null ? "" : ad.getAdUnitId(), ReportFactory.fromAd(ad))
                .addParam("type", String.valueOf(type)).report();
    }
}
