package com.hihonor.adsdk.base.bean;

/**
 * Stand-in for the Honor ad SDK's reward of a rewarded ad (the SDK is not part of this project). No
 * ad service serves ads here, so no instance is ever filled; the getters are what the in-tree code
 * reads.
 */
public class RewardBean {
    protected int adType;
    protected String adRequestId;
    protected String adId;
    protected int dataType;
    protected String appPackage;
    protected String channelInfo;
    protected String appVersion;
    protected Boolean autoOpen;
    protected Integer dnComponentStyle;
    protected int dataSource;
    protected String abTestId;

    public int getAdType() {
        return adType;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getAdId() {
        return adId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Boolean getAutoOpen() {
        return autoOpen;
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
