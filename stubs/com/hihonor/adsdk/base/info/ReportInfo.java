package com.hihonor.adsdk.base.info;

/**
 * Stand-in for the Honor ad SDK's report fields of an ad (the SDK is not part of this project). No
 * ad service serves ads here, so no instance is ever filled; the getters are what the in-tree code
 * reads.
 */
public class ReportInfo {
    protected int adType;
    protected String requestId;
    protected String adId;
    protected int pkgType;
    protected int promotionPurpose;
    protected boolean autoOpen;
    protected int dataType;
    protected String appPackage;
    protected String appVersion;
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
