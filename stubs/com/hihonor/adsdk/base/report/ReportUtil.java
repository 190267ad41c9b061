package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.report.event.model.ReportEvent;

/**
 * Stand-in for the Honor ad SDK's click report of the app information links: 1 privacy,
 * 2 permissions, 3 introduction, 4 source.
 */
public final class ReportUtil {
    private ReportUtil() {
    }

    public static void report(int linkType, BaseAd ad) {
        new ReportEvent("info_click", ad == null ? "" : ad.getAdUnitId(), ReportFactory.fromAd(ad))
            .addParam("link_type", String.valueOf(linkType))
            .report();
    }
}
