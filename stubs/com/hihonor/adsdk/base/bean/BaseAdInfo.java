package com.hihonor.adsdk.base.bean;

import java.util.List;

/**
 * Stand-in for the Honor ad SDK's ad data as the ad server sends it. The stand-in ad service
 * serves no ads, so no instance is ever filled; the getters are what the in-tree ad code reads.
 */
public class BaseAdInfo {
    protected String adId;
    protected String adUnitId;
    protected String requestId;
    protected int adType;
    protected int dataType;
    protected int pkgType;
    protected int promotionPurpose;
    protected int adFlag;
    protected boolean autoOpen;
    protected boolean clickable = true;
    protected String appPackage;
    protected String brand;
    protected String title;
    protected String developerName;
    protected String appVersion;
    protected String introUrl;
    protected String homePage;
    protected String permissionsUrl;
    protected String privacyAgreementUrl;
    protected List<String> images;
    protected TrackUrl trackUrl;
    protected List<Integer> adPositionSets;
    protected String channelInfo;
    protected int dnComponentStyle;
    protected int uninstalleFilter;
    protected String abTestId;
    protected int dataSource;

    public String getAdId() {
        return adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdRequestId() {
        return requestId;
    }

    public int getAdType() {
        return adType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    /**
     * False when the server flags the ad as not clickable.
     */
    public boolean isClickable() {
        return clickable;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getBrand() {
        return brand;
    }

    public String getTitle() {
        return title;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public TrackUrl getTrackUrl() {
        return trackUrl;
    }

    public List<Integer> getAdPositionSets() {
        return adPositionSets;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public int getUninstalleFilter() {
        return uninstalleFilter;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public int getDataSource() {
        return dataSource;
    }
}
