package com.hihonor.adsdk.base.report.event;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdSessionInfo;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

/**
 * Stand-in for the Honor ad SDK's factory of the common report fields.
 */
public final class ReportFactory {
    private ReportFactory() {
    }

    /**
     * Fields for an event that belongs to no ad yet (page start, request start).
     */
    public static AdEvent createDefault() {
        return new AdEvent("", "", "", -1, 0, "", "");
    }

    /**
     * Fields of an SDK event of its own (such as a DNS lookup), which belongs to no ad.
     */
    public static com.hihonor.adsdk.base.report.event.model.info.AdEvent createAdEvent() {
        return new com.hihonor.adsdk.base.report.event.model.info.AdEvent();
    }

    public static AdEvent fromAd(BaseAd ad) {
        if (ad == null) {
            return createDefault();
        }
        return new AdEvent(ad.getAdUnitId(), ad.getRequestId(), ad.getAdId(), ad.getAdType(), ad.getDataType(),
            ad.getAppPackage(), "");
    }

    public static AdEvent fromRequest(String adUnitId, String requestId, int adType, int dataType) {
        return new AdEvent(adUnitId, requestId, "", adType, dataType, "", "");
    }

    public static AdEvent create(AdSessionInfo session, String traceId) {
        if (session == null) {
            return createDefault();
        }
        return new AdEvent(session.getAdUnitId(), session.getRequestId(), "", session.getAdType(),
            session.getDataType(), "", traceId);
    }
}
