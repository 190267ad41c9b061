package com.hihonor.adsdk.base.bean;

/**
 * Stand-in for the Honor ad SDK's install notice of an app ad (the SDK is not part of this
 * project). No ad service serves ads here, so no instance is ever filled; the getters are what the
 * in-tree code reads.
 */
public class InstallNotifyBean {
    protected int adType;
    protected String requestId;
    protected String adId;
    protected int pkgType;
    protected int promotionPurpose;
    protected boolean autoOpen;
    protected int dataType;
    protected String appPackage;
    protected String appVersion;
    protected String channelInfo;
    protected Integer dnComponentStyle;
    protected int dataSource;
    protected String abTestId;

    public int getAdType() {
        return adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public int getDataType() {
        return dataType;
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

    public Integer getDnComponentStyle() {
        return dnComponentStyle;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getAbTestId() {
        return abTestId;
    }
}
