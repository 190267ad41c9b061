package com.hihonor.adsdk.base.bean;

/**
 * Stand-in for the Honor ad SDK's request session: which slot, ad type and data type one load
 * belongs to, keyed by the request id.
 */
public class AdSessionInfo {
    private final String requestId;
    private final String adUnitId;
    private final int adType;
    private final int dataType;

    public AdSessionInfo(String requestId, String adUnitId, int adType, int dataType) {
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.dataType = dataType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public int getDataType() {
        return dataType;
    }
}
