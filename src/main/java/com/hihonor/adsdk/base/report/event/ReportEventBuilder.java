/*
 * Turns an event id and one of several ad data objects into an AdEvent. newEventBuilder makes a
 * builder holding only the event id. Each build method then copies its source object's fields onto
 * that builder through chained setters and finishes with build(). Every method that takes a source
 * object checks it for null first; if it is null, the method builds from the builder as it is, so
 * the event keeps only what was set earlier. The sources do not all fill the same fields, so the
 * method chosen decides which fields an event carries.
 */
package com.hihonor.adsdk.base.report.event;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdSessionInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.EventAdImpl;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.download.DownloadTaskInfo;
import com.hihonor.adsdk.base.info.ReportInfo;
import com.hihonor.adsdk.base.report.track.data.AdEventRecord;
import com.hihonor.adsdk.base.report.track.data.model.AdEvent;
import com.hihonor.adsdk.base.report.track.data.model.AdEvent.AdEventBuilder;

/**
 * Has no fields and every method is static, so no instance is needed to use them.
 */
class ReportEventBuilder { // 构建事件构造器
    public ReportEventBuilder() {
    }

    /**
     * Makes a new builder on each call, so two events never share one. The id string, such as an
     * AdEventCodes value, goes in unchanged.
     */
    public static AdEventBuilder newEventBuilder(String str) {
        return new AdEventBuilder().setEventId(str);
    }

    /**
     * Arguments map in order: str to ad unit id, str2 to request id, i to ad type and i2 to data
     * type, with the ints boxed by Integer.valueOf. For example, buildEvent(b, "u1", "r9", 1, 2)
     * sets ad unit id "u1", request id "r9", ad type 1 and data type 2.
     */
    public static AdEvent buildEvent(AdEventBuilder adEventBuilder, String str, String str2, int i, int i2) {
        return adEventBuilder.setAdUnitId(str).setRequestId(str2).setAdType(Integer.valueOf(i)).setDataType(Integer.valueOf(i2)).build();
    }

    /**
     * Sets the same four fields as buildEvent, plus str3 as extra info and str4 as extra value.
     */
    public static AdEvent buildEventWithExtra(AdEventBuilder adEventBuilder, String str, String str2, int i, int i2, String str3, String str4) {
        return adEventBuilder.setAdUnitId(str).setRequestId(str2).setAdType(Integer.valueOf(i)).setDataType(Integer.valueOf(i2)).setExtraInfo(str3).setExtraValue(str4).build();
    }

    /**
     * Copies no ad unit id, package type or promotion purpose. The request id comes from
     * getAdRequestId. The auto-open and component-style values are passed on as returned, without
     * the Boolean.valueOf and Integer.valueOf wrapping the other methods use.
     */
    public static AdEvent buildRewardEvent(AdEventBuilder adEventBuilder, RewardBean rewardBean) {
        if (rewardBean == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(rewardBean.getAdType())).setRequestId(rewardBean.getAdRequestId()).setAdId(rewardBean.getAdId()).setDataType(Integer.valueOf(rewardBean.getDataType())).setAppPackage(rewardBean.getAppPackage()).setChannelInfo(rewardBean.getChannelInfo()).setAppVersion(rewardBean.getAppVersion()).setAutoOpen(rewardBean.getAutoOpen()).setDnComponentStyle(rewardBean.getDnComponentStyle()).setDataSource(Integer.valueOf(rewardBean.getDataSource())).setAbTestId(rewardBean.getAbTestId()).build();
    }

    /**
     * Fills the same set as buildEventAdImplEvent except the uninstall filter; dnComponentStyle
     * goes through without Integer.valueOf.
     */
    public static AdEvent buildInstallNotifyEvent(AdEventBuilder adEventBuilder, InstallNotifyBean installNotifyBean) {
        if (installNotifyBean == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(installNotifyBean.getAdType())).setRequestId(installNotifyBean.getRequestId()).setAdId(installNotifyBean.getAdId()).setPkgType(Integer.valueOf(installNotifyBean.getPkgType())).setPromotionPurpose(Integer.valueOf(installNotifyBean.getPromotionPurpose())).setAutoOpen(Boolean.valueOf(installNotifyBean.isAutoOpen())).setDataType(Integer.valueOf(installNotifyBean.getDataType())).setAppPackage(installNotifyBean.getAppPackage()).setAppVersion(installNotifyBean.getAppVersion()).setChannelInfo(installNotifyBean.getChannelInfo()).setDnComponentStyle(installNotifyBean.getDnComponentStyle()).setDataSource(Integer.valueOf(installNotifyBean.getDataSource())).setAbTestId(installNotifyBean.getAbTestId()).build();
    }

    /**
     * Fills the same fields as buildEventAdImplEvent except channel info, which this method leaves
     * unset.
     */
    public static AdEvent buildReportInfoEvent(AdEventBuilder adEventBuilder, ReportInfo reportInfo) {
        if (reportInfo == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(reportInfo.getAdType())).setRequestId(reportInfo.getRequestId()).setAdId(reportInfo.getAdId()).setPkgType(Integer.valueOf(reportInfo.getPkgType())).setPromotionPurpose(Integer.valueOf(reportInfo.getPromotionPurpose())).setAutoOpen(Boolean.valueOf(reportInfo.isAutoOpen())).setDataType(Integer.valueOf(reportInfo.getDataType())).setAppPackage(reportInfo.getAppPackage()).setAppVersion(reportInfo.getAppVersion()).setDnComponentStyle(Integer.valueOf(reportInfo.getDnComponentStyle())).setUninstallFilter(reportInfo.getUninstallFilter()).setAbTestId(reportInfo.getAbTestId()).setDataSource(Integer.valueOf(reportInfo.getDataSource())).build();
    }

    /**
     * Like buildEventAdImplEvent, but without promotion purpose.
     */
    public static AdEvent buildDownloadEvent(AdEventBuilder adEventBuilder, DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(downloadTaskInfo.getAdType())).setRequestId(downloadTaskInfo.getRequestId()).setAdId(downloadTaskInfo.getAdId()).setPkgType(Integer.valueOf(downloadTaskInfo.getPkgType())).setDataType(Integer.valueOf(downloadTaskInfo.getDataType())).setAppPackage(downloadTaskInfo.getAppPackage()).setAppVersion(downloadTaskInfo.getAppVersion()).setAutoOpen(Boolean.valueOf(downloadTaskInfo.isAutoOpen())).setChannelInfo(downloadTaskInfo.getChannelInfo()).setDnComponentStyle(Integer.valueOf(downloadTaskInfo.getDnComponentStyle())).setUninstallFilter(downloadTaskInfo.getUninstallFilter()).setAbTestId(downloadTaskInfo.getAbTestId()).setDataSource(Integer.valueOf(downloadTaskInfo.getDataSource())).build();
    }

    /**
     * Sets only ad type, ad unit id and data type from the session, and takes the request id from
     * str, not from the session object. When adSessionInfo is null, str is dropped as well.
     */
    public static AdEvent buildBeanEvent(AdEventBuilder adEventBuilder, AdSessionInfo adSessionInfo, String str) {
        if (adSessionInfo == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(adSessionInfo.getAdType())).setAdUnitId(adSessionInfo.getAdUnitId()).setRequestId(str).setDataType(Integer.valueOf(adSessionInfo.getDataType())).build();
    }

    /**
     * Sets fourteen fields: all but ad unit id and the extra data, info and value.
     */
    public static AdEvent buildEventAdImplEvent(AdEventBuilder adEventBuilder, EventAdImpl eventAdImpl) {
        if (eventAdImpl == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(eventAdImpl.getAdType())).setRequestId(eventAdImpl.getRequestId()).setAdId(eventAdImpl.getAdId()).setPkgType(Integer.valueOf(eventAdImpl.getPkgType())).setPromotionPurpose(Integer.valueOf(eventAdImpl.getPromotionPurpose())).setAutoOpen(Boolean.valueOf(eventAdImpl.isAutoOpen())).setDataType(Integer.valueOf(eventAdImpl.getDataType())).setAppPackage(eventAdImpl.getAppPackage()).setAppVersion(eventAdImpl.getAppVersion()).setChannelInfo(eventAdImpl.getChannelInfo()).setDnComponentStyle(Integer.valueOf(eventAdImpl.getDnComponentStyle())).setUninstallFilter(eventAdImpl.getUnInstallFilter()).setAbTestId(eventAdImpl.getAbTestId()).setDataSource(Integer.valueOf(eventAdImpl.getDataSource())).build();
    }

    /**
     * The only method that sets extra data, alongside extra info, extra value and the ad unit id.
     * Unlike the other methods with a source object, it sets no data type, auto open, A/B test id
     * or data source.
     */
    public static AdEvent buildAdEventRecordEvent(AdEventBuilder adEventBuilder, AdEventRecord adEventRecord) {
        if (adEventRecord == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(adEventRecord.getAdType())).setRequestId(adEventRecord.getRequestId()).setAdId(adEventRecord.getAdId()).setAdUnitId(adEventRecord.getAdUnitId()).setPkgType(Integer.valueOf(adEventRecord.getPkgType())).setPromotionPurpose(Integer.valueOf(adEventRecord.getPromotionPurpose())).setExtraData(adEventRecord.getExtraData()).setExtraInfo(adEventRecord.getExtraInfo()).setExtraValue(adEventRecord.getExtraValue()).setAppPackage(adEventRecord.getAppPackage()).setAppVersion(adEventRecord.getAppVersion()).setChannelInfo(adEventRecord.getChannelInfo()).setDnComponentStyle(Integer.valueOf(adEventRecord.getDnComponentStyle())).setUninstallFilter(adEventRecord.getUninstallFilter()).build();
    }

    /**
     * Copies the same fourteen fields as buildEventAdImplEvent, here read from a BaseAd.
     */
    public static AdEvent buildBaseAdEvent(AdEventBuilder adEventBuilder, BaseAd baseAd) {
        if (baseAd == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(baseAd.getAdType())).setRequestId(baseAd.getRequestId()).setAdId(baseAd.getAdId()).setPkgType(Integer.valueOf(baseAd.getPkgType())).setPromotionPurpose(Integer.valueOf(baseAd.getPromotionPurpose())).setDataType(Integer.valueOf(baseAd.getDataType())).setAutoOpen(Boolean.valueOf(baseAd.isAutoOpen())).setAppPackage(baseAd.getAppPackage()).setAppVersion(baseAd.getAppVersion()).setChannelInfo(baseAd.getChannelInfo()).setDnComponentStyle(Integer.valueOf(baseAd.getDnComponentStyle())).setUninstallFilter(baseAd.getUnInstallFilter()).setAbTestId(baseAd.getAbTestId()).setDataSource(Integer.valueOf(baseAd.getDataSource())).build();
    }

    /**
     * Sets the same fourteen fields, with the request id from getAdRequestId and the uninstall
     * filter turned into text by String.valueOf; if getUninstalleFilter yields 3, the event holds
     * "3".
     */
    public static AdEvent buildBaseAdInfoEvent(AdEventBuilder adEventBuilder, BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return adEventBuilder.build();
        }
        return adEventBuilder.setAdType(Integer.valueOf(baseAdInfo.getAdType())).setRequestId(baseAdInfo.getAdRequestId()).setAdId(baseAdInfo.getAdId()).setPkgType(Integer.valueOf(baseAdInfo.getPkgType())).setPromotionPurpose(Integer.valueOf(baseAdInfo.getPromotionPurpose())).setAutoOpen(Boolean.valueOf(baseAdInfo.isAutoOpen())).setDataType(Integer.valueOf(baseAdInfo.getDataType())).setAppPackage(baseAdInfo.getAppPackage()).setAppVersion(baseAdInfo.getAppVersion()).setChannelInfo(baseAdInfo.getChannelInfo()).setDnComponentStyle(Integer.valueOf(baseAdInfo.getDnComponentStyle())).setUninstallFilter(String.valueOf(baseAdInfo.getUninstalleFilter())).setAbTestId(baseAdInfo.getAbTestId()).setDataSource(Integer.valueOf(baseAdInfo.getDataSource())).build();
    }
}
