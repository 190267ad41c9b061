package com.hihonor.adsdk.base.download;

/**
 * Stand-in for the Honor ad SDK's download task of an app ad (the SDK is not part of this project).
 * The SDK's download service is not there, so no task is ever filled; the getters are what the in-
 * tree code reads.
 */
public class DownloadTaskInfo {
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
    protected int dnComponentStyle;
    protected String uninstallFilter;
    protected String abTestId;
    protected int dataSource;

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

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public String getUninstallFilter() {
        return uninstallFilter;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public int getDataSource() {
        return dataSource;
    }
}
