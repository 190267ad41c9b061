package com.hihonor.adsdk.app;

import android.content.Context;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.callback.filter.AdFilteringLog;
import com.hihonor.adsdk.base.h.d;
import com.hihonor.adsdk.base.q.i.d.b1.a;
import com.hihonor.adsdk.base.q.i.d.o0;
import com.hihonor.adsdk.base.t.b;
import com.hihonor.adsdk.base.t.i;
import com.hihonor.adsdk.common.e.e;
import com.hihonor.adsdk.common.log.HiAdsLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Removes install-purpose ads from the given list in place. Each removal emits one o0 event.
 */
public class AppPackNameFilterHandler {

    private static final String TAG = "AppPackNameFilterHandler";

    /**
     * 根据APK已安装状态及安装类型过滤
     */
    private void filterInstallByPackName(Context context, List<AppAdExpressItem> appAdExpressItems) {
        HiAdsLog.info(TAG, "AppPackNameFilterHandler , filterInstallByPackName sta.");

        Iterator<AppAdExpressItem> iterator = appAdExpressItems.iterator();
        while (iterator.hasNext()) {
            AppAdExpressItem ad = iterator.next();
            // Only promotionPurpose 0 items are checked. All other items always stay in the list.
            if (ad.getPromotionPurpose() != 0) {
                HiAdsLog.debug(TAG, "AppPackNameFilterHandler The ad promotionPurpose is not install, check next ad");
                continue;
            }
            String packName = ad.getAppPackage();
            //已经安装直接删除，未安装做安装类型判断
            boolean isInstalled = b.hnadsb(context, packName);
            HiAdsLog.info(TAG, "AppPackNameFilterHandler , AppUtil.isAppInstalled end.isInstall=" + isInstalled
                    + " packName=" + packName);
            // Items that are not AppAdExpressItemImpl are never removed, even when their package
            // is installed.
            if (ad instanceof AppAdExpressItemImpl) {
                AppAdExpressItemImpl appAd = (AppAdExpressItemImpl) ad;

                a params = com.hihonor.adsdk.base.q.i.g.a.hnadsa(appAd.getAdType(), appAd.getRequestId(),
                        appAd.getAdId(), appAd.getPkgType(), appAd.getPromotionPurpose(), appAd.getDataType());

                // The installed check runs first, so an installed package is reported only with
                // 30011 and skips the install-type checks.
                if (isInstalled) {
                    o0 installedEvent = new o0(30011, "",
                            appAd.getAdUnitId(), params);
                    installedEvent.hnadsd();

                    AdFilteringLog.info("ADFilterTagHN", "AppPackNameFilterHandler AD is installed. ",
                            "AdId:" + ad.getAdId(), "AdRequestId:" + ad.getRequestId(),
                            "PromotionPurpose:" + ad.getPromotionPurpose(), "ErrCode:" + 30011,
                            "PackName:" + ad.getAppPackage());
                    iterator.remove();
                    // Each branch removes at most once and then moves on. A second
                    // iterator.remove() on the same element would throw IllegalStateException.
                    continue;
                }

                // Error code depends on pkgType: 2 gives 30090, any other value gives 30029.
                if (ad.getInstallPkgType() == 0 && !d.hnadsa().hnadsb(ad.getPkgType())) {
                    o0 filterEvent =
                            new o0(getErrorCode(appAd.getPkgType()), "",
                                    appAd.getAdUnitId(), params);
                    filterEvent.hnadsd();

                    AdFilteringLog.info("ADFilterTagHN", "AppPackNameFilterHandler package will filtered cause by"
                            + " DownloadInstallClient or MarketDownLoadDIClient is false. ",
                            "ad is NON_PRE_INSTALLED. ", "AdId:" + ad.getAdId(), "AdRequestId:" + ad.getRequestId(), "PromotionPurpose:" + ad.getPromotionPurpose(), "ErrCode:" + getErrorCode(ad.getPkgType()), "PackName:" + ad.getAppPackage());

                    iterator.remove();
                    continue;
                }

                // Last check, so no continue is needed after the removal.
                if (ad.getInstallPkgType() == 1 && !i.hnadsa(packName)) {
                    o0 filterEvent = new o0(30030, "",
                            appAd.getAdUnitId(), params);
                    filterEvent.hnadsd();

                    AdFilteringLog.info("ADFilterTagHN", "AppPackNameFilterHandler AD is PRE_INSTALLED && checkScanInstallCaller is false", "AdId:" + ad.getAdId(), "AdRequestId:" + ad.getRequestId(), "PromotionPurpose:" + ad.getPromotionPurpose(), "ErrCode:" + 30030, "PackName:" + ad.getAppPackage());
                    iterator.remove();
                }
            }
        }
        HiAdsLog.info(TAG, "AppPackNameFilterHandler , filterInstallByPackName end.");
    }

    public void filterData(List<AppAdExpressItem> appAdExpressItems) {
        HiAdsLog.info(TAG, "AppPackNameFilterHandler , filterData start.");
        // A list that e.hnadsa accepts is returned untouched, before the context is fetched.
        if (e.hnadsa((Collection) appAdExpressItems)) {
            HiAdsLog.warn(TAG, "filterData but App list is empty");
            return;
        }
        filterInstallByPackName(HnAds.get().getContext(), appAdExpressItems);
    }

    private int getErrorCode(int pkgType) {
        HiAdsLog.info(TAG, "AppPackNameFilterHandler getErrorCode pkgType = %d", pkgType);
        if (pkgType == 2) {
            return 30090;
        }
        return 30029;
    }
}
