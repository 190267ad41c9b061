package com.hihonor.adsdk.base.report.event.model.bean;

/**
 * Stand-in for the Honor ad SDK's common report fields of an ad event (which ad, which request,
 * which slot). The in-tree callers name it in several packages; they all use this one.
 */
public class AdEvent {
    private final String adUnitId;
    private final String requestId;
    private final String adId;
    private final int adType;
    private final int dataType;
    private final String packageName;
    private final String traceId;

    public AdEvent(String adUnitId, String requestId, String adId, int adType, int dataType,
        String packageName, String traceId) {
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.adId = adId;
        this.adType = adType;
        this.dataType = dataType;
        this.packageName = packageName;
        this.traceId = traceId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getDataType() {
        return dataType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTraceId() {
        return traceId;
    }

    @Override
    public String toString() {
        return "{adUnitId=" + adUnitId + ", requestId=" + requestId + ", adId=" + adId + ", adType=" + adType
            + ", dataType=" + dataType + ", pkg=" + packageName + ", traceId=" + traceId + "}";
    }
}
