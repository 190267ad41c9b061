package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.TrackUrl;

import java.util.List;

/**
 * Stand-in for the Honor ad SDK's ad contract: the ad's descriptive fields, read-only.
 */
public interface BaseAd {
    String getAdId();

    String getAdUnitId();

    String getRequestId();

    int getAdType();

    int getDataType();

    int getPkgType();

    int getPromotionPurpose();

    String getAppPackage();

    String getBrand();

    String getTitle();

    String getDeveloperName();

    String getAppVersion();

    boolean isAutoOpen();

    String getChannelInfo();

    int getDnComponentStyle();

    String getUnInstallFilter();

    String getAbTestId();

    int getDataSource();

    String getIntroUrl();

    String getHomePage();

    String getPermissionsUrl();

    String getPrivacyAgreementUrl();

    List<String> getImages();

    TrackUrl getTrackUrl();
}
