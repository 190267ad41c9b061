package com.hihonor.adsdk.base.report.track.data;

/**
 * Stand-in for the Honor ad SDK's stored ad event (the SDK is not part of this project). No ad
 * service serves ads here, so no record is ever filled; the getters are what the in-tree code
 * reads.
 */
public class AdEventRecord {
    protected int adType;
    protected String requestId;
    protected String adId;
    protected String adUnitId;
    protected int pkgType;
    protected int promotionPurpose;
    protected String extraData;
    protected String extraInfo;
    protected String extraValue;
    protected String appPackage;
    protected String appVersion;
    protected String channelInfo;
    protected int dnComponentStyle;
    protected String uninstallFilter;

    public int getAdType() {
        return adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public String getUninstallFilter() {
        return uninstallFilter;
    }
}
