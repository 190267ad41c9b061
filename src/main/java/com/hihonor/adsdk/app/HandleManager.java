package com.hihonor.adsdk.app;

import android.text.TextUtils;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.q.i.d.b1.a;
import com.hihonor.adsdk.base.q.i.d.o0;
import com.hihonor.adsdk.base.q.i.d.r0;
import com.hihonor.adsdk.common.e.e;
import com.hihonor.adsdk.common.log.HiAdsLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges ad and app items into one ordered list. The caller's lists are changed in place. The same
 * resultList instance is returned and cleared again on every handle call.
 */
public class HandleManager {
    private static final String LOG_TAG = "HandleManager";

    private List<AppAdExpressItem> mAdsList;
    private List<AppAdExpressItem> mAppList;
    private List<String> mPkgNames;
    private AppAdExpressItem mDesignatedItem;
    //广告在结果列表中的插入位置
    public List<Integer> sortList = new ArrayList<>();
    //排序后返回的list
    private List<AppAdExpressItem> resultList = new ArrayList<>();

    /**
     * 创建json数据对象
     */
    private JSONObject createObject(AppAdExpressItem bean) {
        JSONObject item = new JSONObject();
        try {
            item.put("ad_id", bean.getAdId());
            item.put("package_name", bean.getAppPackage());
            item.put("index", bean.getItemPosition());
        } catch (JSONException e) {
            HiAdsLog.info(LOG_TAG, "createObject Exception:" + e.getMessage());
        }
        return item;
    }

    /**
     * 去重
     * 应用列表或广告列表为空，则不处理。当AppList跟AdList中存在相同的数据，则按照packageName进行去重，只保留广告对象。
     */
    private void deduplication() {
        HiAdsLog.info(LOG_TAG, "===deduplication===");
        if (e.hnadsa((Collection) mAppList) || e.hnadsa((Collection) mAdsList)) {
            HiAdsLog.info(LOG_TAG, "广告列表和应用列表有一个为空，则不需要执行去重操作");
            return;
        }

        HiAdsLog.debug(LOG_TAG, "去重前应用列表的size：" + mAppList.size());

        // Only app items that are AppAdExpressItemImpl are removed. Those with an empty package
        // name are skipped, and the ad copy is always kept.
        Iterator<AppAdExpressItem> iterator = mAppList.iterator();
        while (iterator.hasNext()) {
            AppAdExpressItem appAdItem = iterator.next();
            String packageName = appAdItem.getAppPackage();
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            //第二个循环  广告中循环
            for (AppAdExpressItem ad : mAdsList) {
                //如果在广告的packageName跟应用的packageName相同，则删除应用的对象。
                if (packageName.equals(ad.getAppPackage())
                        && appAdItem instanceof AppAdExpressItemImpl) {
                    AppAdExpressItemImpl bean = (AppAdExpressItemImpl) appAdItem;
                    a params = com.hihonor.adsdk.base.q.i.g.a.hnadsa(bean.getAdType(),
                            bean.getRequestId(), bean.getAdId(), bean.getPkgType(),
                            bean.getPromotionPurpose(), bean.getDataType());
                    o0 duplicateRemoval =
                            new o0(
                                    30099,
                                    "App filter by Repeating with ad",
                                    bean.getAdUnitId(), params);
                    duplicateRemoval.hnadsd();
                    iterator.remove();
                    // One match is enough to drop the app item; remaining ads are not checked.
                    break;
                }
            }
        }

        HiAdsLog.debug(LOG_TAG, "去重后应用列表的size：" + mAppList.size());
    }

    /**
     * 根据安装状态过滤应用列表
     */
    private void filterBean() {
        HiAdsLog.info(LOG_TAG, "===filterBean===");
        if (e.hnadsa((Collection) mAppList)) {
            HiAdsLog.info(LOG_TAG, "filterBean mAdsList is null");
            return;
        }

        HiAdsLog.info(LOG_TAG, "filterBean start size:" + mAppList.size());
        AppPackNameFilterHandler packNameFilterHandler = new AppPackNameFilterHandler();
        packNameFilterHandler.filterData(mAppList);
        HiAdsLog.info(LOG_TAG, "filterBean end size:" + mAppList.size());
    }

    /**
     * 寻找指定应用
     */
    private void findDesignated() {
        HiAdsLog.info(LOG_TAG, "===findDesignated===" + mPkgNames);
        if (e.hnadsa((Collection) mPkgNames)) {
            HiAdsLog.info(LOG_TAG, "无指定应用列表");
            return;
        }
        if (e.hnadsa((Collection) mAdsList) && e.hnadsa((Collection) mAppList)) {
            HiAdsLog.info(LOG_TAG, "应用列表和广告都为空");
            return;
        }
        // first step:find from ads
        HiAdsLog.info(LOG_TAG, "find first step: find from ads");
        // Ads take priority. The first ad whose package is in mPkgNames wins and is removed from
        // mAdsList, so it is not placed twice.
        findDesignatedFromAdList();
        if (mDesignatedItem != null) {
            return;
        }
        // second step:find from app list
        HiAdsLog.info(LOG_TAG, "find second step: find from app list");
        findDesignatedFromAppList();
        if (mDesignatedItem != null) {
            // Removed from the app list so it is not duplicated, and so the later install filter
            // never drops the designated item.
            mAppList.remove(mDesignatedItem);
            return;
        }

        // third step: find from ads index = 0
        HiAdsLog.info(LOG_TAG, "find third step");
        if (!e.hnadsa((Collection) mAdsList)) {
            // With no match in either list, the first ad becomes the designated item.
            mDesignatedItem = mAdsList.remove(0);
        }
    }

    /**
     * 在广告列表中寻找指定应用
     */
    private void findDesignatedFromAdList() {
        if (!e.hnadsa((Collection) mAdsList)) {
            Iterator<AppAdExpressItem> iterator = mAdsList.iterator();
            while (iterator.hasNext()) {
                AppAdExpressItem adItem = iterator.next();
                String adPackage = adItem.getAppPackage();
                HiAdsLog.info(LOG_TAG, "packageName:" + adPackage);
                if (mPkgNames.contains(adPackage)) {
                    mDesignatedItem = adItem;
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 在应用列表中寻找指定应用
     */
    private void findDesignatedFromAppList() {
        if (!e.hnadsa((Collection) mAppList)) {
            Iterator<AppAdExpressItem> iterator = mAppList.iterator();
            // Picks the app whose package comes earliest in mPkgNames, not the first app in list
            // order. Example: names [x, y, z] with apps z then y selects y (index 1). Starting at
            // size lets any match qualify.
            int minIndex = mPkgNames.size();
            while (iterator.hasNext()) {
                AppAdExpressItem appItem = iterator.next();
                String adPackage = appItem.getAppPackage();
                int index = mPkgNames.indexOf(adPackage);
                if (index >= 0 && index < minIndex) {
                    mDesignatedItem = appItem;
                    minIndex = index;
                }
            }
        }
    }

    /**
     * 是否有效
     */
    private boolean isValid(List<Integer> sortList) {
        boolean isValid =
                !e.hnadsa((Collection) mAdsList)
                        &&
                        !e.hnadsa((Collection) sortList)
                        && sortList.size()
                        < mAdsList.size();
        // True means plain concatenation, ads then apps. False means ads are inserted at the
        // positions in sortList.
        return e.hnadsa((Collection) sortList) || isValid;
    }

    private void report(String jsonData, AppAdExpressItemImpl bean) {
        // Counts are taken after deduplication, designated removal and filtering.
        int adCount = mAdsList != null ? mAdsList.size() : 0;
        int appCount = mAppList != null ? mAppList.size() : 0;
        String adPosition = sortList != null ? sortList.toString() : "";
        String adId = "";
        com.hihonor.adsdk.base.q.i.d.b1.a params = com.hihonor.adsdk.base.q.i.g.a.hnadsa("",
                bean.getRequestId(), adId, bean.getDataType());
        r0 ratio =
                new r0(adCount, appCount,
                        adPosition, jsonData, bean.getAdUnitId(), params);
        ratio.hnadsd();
    }

    /**
     * 设置itemPosition
     */
    private void setItemPosition() {
        if (e.hnadsa((Collection) resultList)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < resultList.size(); i++) {
            AppAdExpressItem adItem = resultList.get(i);
            // Positions match the final order starting at 0. Only dataType 0 items are written
            // into the reported JSON.
            adItem.setItemPosition(i);
            if (resultList.get(i).getDataType() == 0) {
                JSONObject item = createObject(adItem);
                jsonArray.put(item);
            }
        }
        if (jsonArray.length() > 0) {
            if (!e.hnadsa((Collection) resultList)) {
                // The report uses the first result item's request id and unit id, and only when at
                // least one dataType 0 item exists.
                if (resultList.get(0) instanceof AppAdExpressItemImpl) {
                    report(jsonArray.toString(), (AppAdExpressItemImpl) resultList.get(0));
                }
            }

        }
    }

    /**
     * 排序：指定应用在首位，广告按位置插入应用列表
     */
    private void sort() {
        HiAdsLog.info(LOG_TAG, "===sort===");
        resultList.clear();
        // The designated item is always at index 0, so insert positions count it as well.
        if (mDesignatedItem != null) {
            resultList.add(mDesignatedItem);
        }

        if (!e.hnadsa((Collection) mAppList) && mAppList.get(0) != null) {
            //只需要暂存其中一个app对象的即可，其它的无用处
            sortList = mAppList.get(0).getAdPositionSets();

            if (sortList != null) {
                Collections.sort(sortList);
            }
        }
        HiAdsLog.info(LOG_TAG, "sortList:" + sortList);
        if (isValid(sortList)) {
            if (!e.hnadsa((Collection) mAdsList)) {
                resultList.addAll(mAdsList);
            }
            if (!e.hnadsa((Collection) mAppList)) {
                resultList.addAll(mAppList);
            }
        } else {
            if (!e.hnadsa((Collection) mAppList)) {
                resultList.addAll(mAppList);
            }
            int adIndex = 0;
            if (!e.hnadsa((Collection) mAdsList)) {
                // Positions are sorted ascending so each insert shifts only items after it.
                // Example: apps [A,B,C], ads [X,Y], positions [1,5] gives [A,X,B,C], then 5 ≥ 4
                // appends Y. Extra positions beyond the ad count are ignored.
                for (Integer index : sortList) {
                    if (adIndex >= mAdsList.size()) {
                        break;
                    }
                    if (index < resultList.size()) {
                        resultList.add(index, mAdsList.get(adIndex));
                    } else {
                        resultList.add(resultList.size(), mAdsList.get(adIndex));
                    }

                    adIndex++;
                }
            }
        }

        setItemPosition();
    }

    public List<AppAdExpressItem> handle(List<AppAdExpressItem> appList, List<AppAdExpressItem> adsList,
            List<String> appPackageNameList) {
        mAdsList = adsList;
        mAppList = appList;
        mPkgNames = appPackageNameList;

        // deduplication AD data with APP data
        deduplication();

        // 寻找指定应用
        findDesignated();

        // filter by local installed APP
        filterBean();

        // sort and insert ads by position
        sort();

        return resultList;
    }
}
