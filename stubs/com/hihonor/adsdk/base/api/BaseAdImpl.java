package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.TrackUrl;

import java.util.List;

/**
 * Stand-in for the Honor ad SDK's ad object: a view of one BaseAdInfo plus the position the ad got
 * in the arranged list. Release drops the data.
 */
public class BaseAdImpl implements BaseAd, Releasable {
    protected BaseAdInfo adInfo;
    private int itemPosition = -1;

    public BaseAdImpl(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    @Override
    public String getAdId() {
        return adInfo == null ? null : adInfo.getAdId();
    }

    @Override
    public String getAdUnitId() {
        return adInfo == null ? null : adInfo.getAdUnitId();
    }

    @Override
    public String getRequestId() {
        return adInfo == null ? null : adInfo.getAdRequestId();
    }

    @Override
    public int getAdType() {
        return adInfo == null ? 0 : adInfo.getAdType();
    }

    @Override
    public int getDataType() {
        return adInfo == null ? 0 : adInfo.getDataType();
    }

    @Override
    public int getPkgType() {
        return adInfo == null ? 0 : adInfo.getPkgType();
    }

    @Override
    public int getPromotionPurpose() {
        return adInfo == null ? 0 : adInfo.getPromotionPurpose();
    }

    public int getAdFlag() {
        return adInfo == null ? 0 : adInfo.getAdFlag();
    }

    @Override
    public String getAppPackage() {
        return adInfo == null ? null : adInfo.getAppPackage();
    }

    @Override
    public String getBrand() {
        return adInfo == null ? null : adInfo.getBrand();
    }

    @Override
    public String getTitle() {
        return adInfo == null ? null : adInfo.getTitle();
    }

    @Override
    public String getDeveloperName() {
        return adInfo == null ? null : adInfo.getDeveloperName();
    }

    @Override
    public String getAppVersion() {
        return adInfo == null ? null : adInfo.getAppVersion();
    }

    @Override
    public boolean isAutoOpen() {
        return adInfo != null && adInfo.isAutoOpen();
    }

    @Override
    public String getChannelInfo() {
        return adInfo == null ? null : adInfo.getChannelInfo();
    }

    @Override
    public int getDnComponentStyle() {
        return adInfo == null ? 0 : adInfo.getDnComponentStyle();
    }

    @Override
    public String getUnInstallFilter() {
        return adInfo == null ? null : String.valueOf(adInfo.getUninstalleFilter());
    }

    @Override
    public String getAbTestId() {
        return adInfo == null ? null : adInfo.getAbTestId();
    }

    @Override
    public int getDataSource() {
        return adInfo == null ? 0 : adInfo.getDataSource();
    }

    @Override
    public String getIntroUrl() {
        return adInfo == null ? null : adInfo.getIntroUrl();
    }

    @Override
    public String getHomePage() {
        return adInfo == null ? null : adInfo.getHomePage();
    }

    @Override
    public String getPermissionsUrl() {
        return adInfo == null ? null : adInfo.getPermissionsUrl();
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return adInfo == null ? null : adInfo.getPrivacyAgreementUrl();
    }

    @Override
    public List<String> getImages() {
        return adInfo == null ? null : adInfo.getImages();
    }

    @Override
    public TrackUrl getTrackUrl() {
        return adInfo == null ? null : adInfo.getTrackUrl();
    }

    @Override
    public void release() {
        adInfo = null;
    }
}
