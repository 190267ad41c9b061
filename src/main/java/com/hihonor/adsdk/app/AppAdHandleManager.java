/*
 * Merges two lists of app ad items into one display order. arrangeAds stores both lists and the
 * designated packages in fields, then runs four steps in a fixed order, each reading what the
 * previous one left there. First it drops first-list items whose package also appears in the
 * second list. Next it pulls one item out to lead the result and runs AppAdFilter over the first
 * list. Last it builds the result by inserting second-list items at positions carried by the first
 * list's head item. Every placed item then gets its final index, and one ArrangeEvent reports
 * where the dataType 0 items ended up.
 */
package com.hihonor.adsdk.app;

import android.text.TextUtils;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.report.event.model.ArrangeEvent;
import com.hihonor.adsdk.base.report.event.model.FilterEvent;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceRespMapper;
import unnamed.UpdateCallbacks;

public class AppAdHandleManager {
    private static final String LOG_TAG = "HandleManager";

    // 应用广告
    private List<AppAdExpressItem> mAppList;

    // 应用列表
    private List<AppAdExpressItem> mAdsList;

    // 指定应用列表
    private List<String> mDesignatedPackages;
    /**
     * Item chosen by findDesignatedApp to lead the result; it is removed from the list it came
     * from, so sortItems adds it only once, at index 0.
     */
    private AppAdExpressItem mSelectedItem;

    // 广告的位置集合
    List<Integer> mSortPositions = new ArrayList<>();
    /**
     * Result list, cleared and refilled by each sortItems run and returned by reference from
     * arrangeAds.
     */
    private List<AppAdExpressItem> mSortedList = new ArrayList<>();

    /**
     * 调整广告位置
     *
     * @param recommendAds recommendAds
     * @param ads          ads
     * @param pkgName      pkgName
     * @return List<AppAdItem>
     */
    public List<AppAdExpressItem> arrangeAds(List<AppAdExpressItem> recommendAds, List<AppAdExpressItem> ads,
        List<String> pkgName) {
        // ads is stored as mAppList and recommendAds as mAdsList; both are kept by reference, so
        // removals in the steps below change the caller's lists.
        this.mAppList = ads;
        this.mAdsList = recommendAds;
        this.mDesignatedPackages = pkgName;
        // Dedup runs before selection so a removed duplicate cannot be chosen, and selection runs
        // before filtering so an item picked from mAdsList is already out of the list filterData
        // sees.
        removeDuplicates();
        findDesignatedApp();
        filterAds();
        sortItems();
        return mSortedList;
    }

    /**
     * Example: mAdsList packages [a, b] and mAppList [b] leave mAdsList as [a], while mAppList
     * keeps its copy of b.
     */
    private void removeDuplicates() {
        LogUtil.info(LOG_TAG, "===deduplication===");
        if (CollectionUtil.isEmpty(this.mAdsList) || CollectionUtil.isEmpty(this.mAppList)) {
            LogUtil.info(LOG_TAG, "广告列表和应用列表有一个为空，则不需要执行去重操作");
            return;
        }
        LogUtil.debug(LOG_TAG, (Object) ("去重前应用列表的size：" + mAdsList.size()));
        Iterator<AppAdExpressItem> itemIterator = mAdsList.iterator();
        while (itemIterator.hasNext()) {
            AppAdExpressItem next = itemIterator.next();
            String appPackage = next.getAppPackage();
            // Items without a package name are never treated as duplicates.
            if (TextUtils.isEmpty(appPackage)) {
                continue;
            }

            for (AppAdExpressItem appItem : mAppList) {
                if (TextUtils.equals(appPackage, appItem.getAppPackage())) {
                    // Only AppAdExpressItemImpl instances are reported with code 30099 and
                    // removed; another implementation with a matching package stays and the scan
                    // goes on.
                    if (next instanceof AppAdExpressItemImpl) {
                        BaseAdImpl item = (AppAdExpressItemImpl) next;
                        AdEvent fromHonorAdItem = ReportFactory.fromAd(item);
                        new FilterEvent(30099, "App filter by Repeating with ad",
                            item.getAdUnitId(), fromHonorAdItem).report();
                        itemIterator.remove();
                        // One match is enough, and the iterator's current item is already gone.
                        break;
                    }
                }
            }
        }
        LogUtil.debug(LOG_TAG, (Object) ("去重后应用列表的size：" + mAdsList.size()));
    }

    /**
     * Picks one leading item in three steps and stops at the first that succeeds. First comes the
     * earliest mAppList item with a designated package, then the mAdsList item whose package is
     * earliest in mDesignatedPackages. Failing both, it takes the head of mAppList whatever its
     * package.
     */
    private void findDesignatedApp() {
        LogUtil.info(LOG_TAG, "===findDesignated===" + mDesignatedPackages);
        if (CollectionUtil.isEmpty(this.mDesignatedPackages)) {
            LogUtil.info(LOG_TAG, "无指定应用列表");
            return;
        }
        // With designated packages but no items in either list, mSelectedItem stays null.
        if (CollectionUtil.isEmpty(this.mAppList) && CollectionUtil.isEmpty(this.mAdsList)) {
            LogUtil.info(LOG_TAG, "应用列表和广告都为空");
            return;
        }

        // 第一步，从广告列表中找 AppAdItem
        LogUtil.info(LOG_TAG, "find first step: find from ads");
        findFromAds();
        if (this.mSelectedItem != null) {
            return;
        }
        // 第二步，从应用列表中找 AppAdItem
        LogUtil.info(LOG_TAG, "find second step: find from app list");
        findFromAppList();
        if (this.mSelectedItem == null) {
            LogUtil.info(LOG_TAG, "find third step");
            if (!CollectionUtil.isEmpty(this.mAppList)) {
                // When no package matched, the first mAppList item leads anyway; with mAppList
                // empty nothing is selected.
                this.mSelectedItem = mAppList.remove(0);
            }
        } else {
            // findFromAppList only marks the item, so remove(Object) takes the first element equal
            // to it out of mAdsList here.
            this.mAdsList.remove(this.mSelectedItem);
        }
    }

    /**
     * Scans mAppList in list order and takes the first item whose package is designated, removing
     * it through the iterator; list order, not designated order, decides.
     */
    private void findFromAds() {
        if (CollectionUtil.isEmpty(this.mAppList)) {
            return;
        }
        for (Iterator<AppAdExpressItem> itemIterator = this.mAppList.iterator(); itemIterator.hasNext();) {
            AppAdExpressItem appAdItem = itemIterator.next();
            String appPackage = appAdItem.getAppPackage();
            LogUtil.info(LOG_TAG, ServiceRespMapper.concatPair("packageName:", appPackage));
            // 判断包名是否在指定应用中
            if (mDesignatedPackages.contains(appPackage)) {
                this.mSelectedItem = appAdItem;
                itemIterator.remove();
                return;
            }
        }
    }

    /**
     * Keeps the mAdsList item whose package has the lowest index in mDesignatedPackages. Example:
     * designated [A, B, C] and packages [C, B, X]: C (index 2) is taken, B (index 1) replaces it,
     * X (-1) is skipped, result B. On equal indexes the earlier item stays because the test is
     * strict.
     */
    private void findFromAppList() {
        if (CollectionUtil.isEmpty(this.mAdsList)) {
            return;
        }
        Iterator<AppAdExpressItem> itemIterator = this.mAdsList.iterator();
        // One past the last valid index, so any designated package qualifies on its first match.
        int pkgIndex = this.mDesignatedPackages.size(); // 指定包名最大数值

        // 获取具有优先显示权的包名
        while (itemIterator.hasNext()) {
            AppAdExpressItem next = itemIterator.next();
            String appPackage = next.getAppPackage();
            int desIndex = this.mDesignatedPackages.indexOf(appPackage);
            if (desIndex >= 0 && desIndex < pkgIndex) {
                this.mSelectedItem = next;
                pkgIndex = desIndex;
            }
        }
    }

    private void filterAds() {
        LogUtil.info(LOG_TAG, "===filterBean===");
        if (CollectionUtil.isEmpty(this.mAdsList)) {
            LogUtil.info(LOG_TAG, "filterBean mAdsList is null");
            return;
        }
        LogUtil.info(LOG_TAG, "filterBean start size:" + mAdsList.size());
        // Only mAdsList goes through AppAdFilter; mAppList is not filtered.
        new AppAdFilter().filterData(mAdsList);
        LogUtil.info(LOG_TAG, "filterBean end size:" + mAdsList.size());
    }

    /**
     * After the selected item, mAppList and then mAdsList are simply appended when positions are
     * too few. Otherwise mAdsList is appended first and mAppList items are inserted one by one at
     * the sorted positions.
     */
    private void sortItems() {
        LogUtil.info(LOG_TAG, "===sort===");
        this.mSortedList.clear();

        if (this.mSelectedItem != null) {
            this.mSortedList.add(mSelectedItem);
        }

        // Positions come from the current head of mAdsList; when mAdsList is empty, mSortPositions
        // keeps its previous value, initially an empty list.
        if (!CollectionUtil.isEmpty(this.mAdsList) && this.mAdsList.get(0) != null) {
            this.mSortPositions = this.mAdsList.get(0).getAdPositionSets();
            if (this.mSortPositions != null) {
                // Inserting at ascending indexes leaves each earlier insert at its own index;
                // inserting a smaller index later would push an earlier insert one place right.
                Collections.sort(this.mSortPositions);
            }
        }
        LogUtil.info(LOG_TAG, "sortList:" + this.mSortPositions);

        // 判断 sortList 列表是否少于应用列表的值
        if (isPositionListIncomplete(this.mSortPositions)) {
            // 位置不足时，依次放入 mAppList 和 mAdsList
            if (!CollectionUtil.isEmpty(this.mAppList)) {
                this.mSortedList.addAll(this.mAppList);
            }
            if (!CollectionUtil.isEmpty(this.mAdsList)) {
                this.mSortedList.addAll(this.mAdsList);
            }
        } else {
            // 按照 sortList 的位置，把 mAppList 插入到 sortedList
            if (!CollectionUtil.isEmpty(this.mAdsList)) {
                this.mSortedList.addAll(this.mAdsList);
            }

            int appListCurIndex = 0;
            if (!CollectionUtil.isEmpty(this.mAppList)) {
                for (int position : this.mSortPositions) {
                    // Positions beyond the number of mAppList items go unused.
                    if (appListCurIndex >= this.mAppList.size()) {
                        break;
                    }
                    // Positions index the growing mSortedList, counting the selected item at 0.
                    // Example: selected S, mAdsList [R1, R2, R3], mAppList [A1, A2], positions
                    // sorted to [1, 5]. A1 goes to index 1, giving [S, A1, R1, R2, R3], then 5
                    // equals the size, so A2 is appended.
                    if (position < this.mSortedList.size()) {
                        this.mSortedList.add(position, this.mAppList.get(appListCurIndex));
                    } else {
                        // A position at or past the end appends, since add(index) rejects an index
                        // above the size.
                        this.mSortedList.add(this.mSortedList.size(), this.mAppList.get(appListCurIndex));
                    }
                    appListCurIndex++;
                }
            }
        }
        reportItems();
    }

    /**
     * Stamps every item with its final index, then gathers JSON only for dataType 0 items. The
     * event is sent only when such items exist and the first sorted item is an
     * AppAdExpressItemImpl.
     */
    private void reportItems() {
        if (CollectionUtil.isEmpty(this.mSortedList)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < mSortedList.size(); index++) {
            AppAdExpressItem item = mSortedList.get(index);
            // 设置每个广告的新位置
            item.setItemPosition(index);
            // 只收集 dataType 为 0 的数据的位置和广告id
            if (mSortedList.get(index).getDataType() == 0) {
                // setItemPosition ran first, so the JSON index equals the item's place in
                // mSortedList.
                jsonArray.put(buildItemJson(item));
            }
        }
        if (jsonArray.length() > 0 && !CollectionUtil.isEmpty(mSortedList)) {
            AppAdExpressItem appAdExpressItem = mSortedList.get(0);
            if (appAdExpressItem instanceof AppAdExpressItemImpl) {
                reportArrangeResult(jsonArray.toString(), (AppAdExpressItemImpl) appAdExpressItem);
            }
        }
    }

    /**
     * Counts are taken after dedup, selection and filtering, so they give what is left in each
     * list.
     */
    private void reportArrangeResult(String ads, AppAdExpressItemImpl adItem) {
        int appCount = 0;
        if (mAppList != null) {
            appCount = mAppList.size();
        }
        int adsCount = 0;
        if (mAdsList != null) {
            adsCount = mAdsList.size();
        }

        String sortList = "";
        if (mSortPositions != null) {
            sortList = mSortPositions.toString();
        }
        AdEvent reportBean =
            ReportFactory.fromRequest("", adItem.getRequestId(), -1, adItem.getDataType());
        new ArrangeEvent(appCount, adsCount, sortList, ads, adItem.getAdUnitId(),
            reportBean).report();
    }

    /**
     * 判断排序列表是否不满足需求
     *
     * @param sortList 排序列表
     * @return boolean
     */
    private boolean isPositionListIncomplete(List<Integer> sortList) {
        // Example: 2 positions for 3 mAppList items gives true, and 3 for 3 gives false; an empty
        // position list always counts as incomplete.
        boolean unReachAd = !CollectionUtil.isEmpty(this.mAppList)
            && !CollectionUtil.isEmpty(sortList)
            && sortList.size() < this.mAppList.size();
        return CollectionUtil.isEmpty(sortList) || unReachAd;
    }

    private JSONObject buildItemJson(AppAdExpressItem item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_id", item.getAdId());
            jsonObject.put("package_name", item.getAppPackage());
            jsonObject.put("index", item.getItemPosition());
        } catch (JSONException jsonException) {
            // The object is returned with whatever keys were put before the exception.
            LogUtil.info(LOG_TAG,
                UpdateCallbacks.appendJsonMessage(jsonException, new StringBuilder("createObject Exception:")));
        }
        return jsonObject;
    }

}
