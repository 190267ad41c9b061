package com.hihonor.adsdk.base.q.i.d.b1;

import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The ad fields of a report event (see
 * q.i.g.a).
 */
public class a extends AdEvent {
    public a(String adUnitId, String requestId, String adId, int adType, int dataType, String packageName) {
        super(adUnitId, requestId, adId, adType, dataType, packageName, "");
    }
}
