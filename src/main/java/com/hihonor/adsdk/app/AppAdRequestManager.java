/*
 * Runs one or two ad loads for a slot and merges their answers into one callback. requestAd first
 * derives the request context from the extra JSON, which fills mIndustryIds and may fill
 * mTargetPackages. It then reports a start event, starts a dataType 1 load when supportAppData is
 * 1, and always starts a dataType 0 load. Each answer, success or failure, bumps mResponseCount
 * and stores its list or error code in shared fields. handleResponse acts only on the last
 * expected answer, reporting failure or running AppAdHandleManager and handing the arranged list
 * to the listener.
 */
package com.hihonor.adsdk.app;

import android.text.TextUtils;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.dialog.AppDialogManager;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.report.event.model.request.RequestEvent;
import com.hihonor.adsdk.base.util.JsonUtil;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UpdateCallbacks;

public class AppAdRequestManager {
    private static final String LOG_TAG = "RequestManager";
    /**
     * Number of answers to wait for: one for the ad load alone, two when app data is also
     * requested.
     */
    private static final int SINGLE_RESPONSE_COUNT = 1;
    private static final int DUAL_RESPONSE_COUNT = 2;
    /**
     * request_status values for the start, success and failure events.
     */
    private static final String REQUEST_STATUS_START = "0";
    private static final String REQUEST_STATUS_SUCCESS = "1";
    private static final String REQUEST_STATUS_FAILED = "2";

    private final String mAdSlotId;
    private final String mExtraInfo;
    private List<String> mTargetPackages;
    private final int mSupportAppData;
    private final int mRenderType;
    private final AppAdLoadInnerListener mLoadListener;
    /**
     * Counts answers of both loads, success and failure alike.
     */
    private int mResponseCount = 0;
    /**
     * Error code of the dataType 0 load; stays empty unless that load failed.
     */
    private String mCode = "";
    /**
     * Error code of the dataType 1 load, or 30012 once arranging left nothing.
     */
    private String mExtraCode = "";
    private final String mRequestId;
    /**
     * Answer of the dataType 0 load, passed to AppAdHandleManager as its second list, where items
     * may be removed.
     */
    private List<AppAdExpressItem> mAdsList;
    /**
     * Answer of the dataType 1 load, passed as the first list.
     */
    private List<AppAdExpressItem> mAppDataList;
    /**
     * Filled only from the industryIds key of the extra JSON in buildExtraInfo.
     */
    private List<String> mIndustryIds;


    public AppAdRequestManager(Builder builder) {
        mAdSlotId = builder.slotId;
        mTargetPackages = builder.targetPackages;
        mExtraInfo = builder.extraInfo;
        mSupportAppData = builder.supportAppData;
        mRenderType = builder.renderType;
        mLoadListener = builder.listener;
        // One id per manager, sent as multiple_requests_id in every request event so start,
        // success and failure can be matched.
        mRequestId = UUID.randomUUID().toString();
    }

    public void requestAd() {
        LogUtil.info(LOG_TAG, "requestAd adSlotId:" + mAdSlotId
            + "; supportAppData:" + mSupportAppData + "; rendType:" + mRenderType);
        // Must run before the chain below reads mIndustryIds, because buildExtraInfo sets it.
        String alignExtra = buildExtraInfo(mExtraInfo);
        AdSlot.Builder adSlotBuild = new AdSlot.Builder()
            .setSlotId(mAdSlotId)
            .setRenderType(mRenderType)
            .setAdContext(alignExtra)
            .setIndustryIds(mIndustryIds);

        // 上报请求开始事件
        RequestEvent requestEvent = new RequestEvent(
            buildReportParams(REQUEST_STATUS_START), mAdSlotId,
            ReportFactory.createDefault());
        requestEvent.report();

        // 支持应用数据时才请求应用数据
        if (hasAppData()) {
            // 请求应用数据
            adSlotBuild.setDataType(1);
            // The same builder is reused: data type 1 for this load, then 0 for the ad load.
            requestAppData(adSlotBuild.build());
        }

        adSlotBuild.setDataType(0);
        // 请求广告数据
        requestAdsData(adSlotBuild.build());
    }

    /**
     * 构建扩展信息
     *
     * @param oldExtraInfo 原始的额外信息
     * @return 构造好的额外信息字段
     */
    private String buildExtraInfo(String oldExtraInfo) {
        // Example: extra {"a":1,"buttonDownloadType":2,"industryIds":["x"]} with builder packages
        // [p] gives {"a":1,"targetPkgName":["p"]}, and mIndustryIds comes from ["x"].
        JSONObject finalExtra = new JSONObject();

        // 处理 extraInfo含有的字段
        if (!TextUtils.isEmpty(oldExtraInfo)) {
            try {
                JSONObject oldExtra = new JSONObject(oldExtraInfo);
                Iterator<String> iterator = oldExtra.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    Object value = oldExtra.opt(next);
                    if ("buttonDownloadType".equals(next)) {
                        continue;
                    }
                    if (value == null) {
                        continue;
                    }
                    if ("industryIds".equals(next)) {
                        // The value's JSON text is parsed into a list, and the key is not
                        // forwarded in the context.
                        mIndustryIds = JsonUtil.toList(String.valueOf(value), String.class);
                        continue;
                    }
                    finalExtra.put(next, value);
                }
            } catch (JSONException jsonException) {
                // Malformed extra JSON is logged and the keys copied so far are kept, so a parse
                // failure leaves the context without them.
                LogUtil.info(LOG_TAG,
                    UpdateCallbacks.appendJsonMessage(jsonException, new StringBuilder("extraInfo error:")));
            }
        }

        // 处理 targetPkgName 字段
        if (CollectionUtil.isEmpty(mTargetPackages)) {
            // Without builder packages, the extra's own targetPkgName stays in the context and is
            // parsed into mTargetPackages for arranging.
            String targetPkg = finalExtra.optString("targetPkgName");
            if (TextUtils.isEmpty(targetPkg)) {
                return finalExtra.toString();
            } else {
                mTargetPackages = JsonUtil.toList(targetPkg, String.class);
                return finalExtra.toString();
            }
        } else {
            try {
                // Packages given to the builder replace any targetPkgName the extra had.
                JSONArray pkgArray = new JSONArray(mTargetPackages);
                finalExtra.put("targetPkgName", pkgArray);
            } catch (JSONException jsonException) {
                LogUtil.info(LOG_TAG,
                    UpdateCallbacks.appendJsonMessage(jsonException, new StringBuilder("package name error:")));
            }
        }
        return finalExtra.toString();
    }

    private boolean hasAppData() {
        return mSupportAppData == 1;
    }

    /**
     * 请求应用数据
     *
     * @param adSlot 广告位信息
     */
    private void requestAppData(AdSlot adSlot) {
        // Success stores the list in mAppDataList and failure stores the code in mExtraCode;
        // either way the answer is counted.
        AppAdLoadInner appAdLoad = new AppAdLoadInner.Builder()
            .setAdSlot(adSlot)
            .setAppAdLoadListener(new AppAdLoadInnerListener() {
                @Override
                public void onAdLoaded(List<AppAdExpressItem> ads, int interactionType) {
                    LogUtil.info(LOG_TAG, "appdata onAdLoaded");
                    mResponseCount++;
                    mAppDataList = ads;
                    handleResponse();
                }

                @Override
                public void onFailed(String code, String msg) {
                    LogUtil.info(LOG_TAG, "appdata onFailed()...code = "
                        + code + ", errorMsg = " + msg);
                    mResponseCount++;
                    mExtraCode = code;
                    handleResponse();
                }
            }).build();
        appAdLoad.loadAd();
    }

    /**
     * 请求广告数据
     *
     * @param adSlot 广告位信息
     */
    private void requestAdsData(AdSlot adSlot) {
        // Same as requestAppData but fills mAdsList or mCode.
        AppAdLoadInner appAdLoad = new AppAdLoadInner.Builder()
            .setAdSlot(adSlot)
            .setAppAdLoadListener(new AppAdLoadInnerListener() {
                @Override
                public void onAdLoaded(List<AppAdExpressItem> ads, int interactionType) {
                    LogUtil.info(LOG_TAG, "ads onAdLoaded");
                    mResponseCount++;
                    mAdsList = ads;
                    handleResponse();
                }

                @Override
                public void onFailed(String code, String msg) {
                    LogUtil.info(LOG_TAG, "ads onFailed()...code = "
                        + code + ", errorMsg = " + msg);
                    mResponseCount++;
                    mCode = code;
                    handleResponse();
                }
            }).build();
        appAdLoad.loadAd();
    }

    private void handleResponse() {
        LogUtil.info(LOG_TAG, "handle mResponseCount:" + mResponseCount);
        // Only mSupportAppData 1 expects two responses; any other value waits for one. The
        // callback that brings the count to the expected value does the processing, once.
        int requestCount = hasAppData() ? DUAL_RESPONSE_COUNT : SINGLE_RESPONSE_COUNT;
        if (mResponseCount != requestCount) {
            return;
        }

        // 判断网络问题
        if (isNetworkError(requestCount)) {
            // A network error takes priority over the empty-data check, and 1012 is reported
            // instead of the loads' own codes.
            reportFailure(String.valueOf(1012),
                "The network may appear as error, or you are not connected to the network. Please check the network and try again.");
            return;
        }

        // 检查是否都为空，给出相对应的错误码
        if (CollectionUtil.isEmpty(mAdsList) && CollectionUtil.isEmpty(mAppDataList)) {
            // 应用数据和广告数据都为空，则需要提示
            final String code = (requestCount == SINGLE_RESPONSE_COUNT) ? mCode : mCode + "&" + mExtraCode;
            // With two loads both codes are joined, e.g. ad load failing with 500 and app data
            // with 1012 gives 500&1012; a load that succeeded empty adds an empty code.
            reportFailure(code, "The returned data is empty");
            return;
        }

        // Package names are collected before arrangeAds because it removes items from mAppDataList
        // and mAdsList; every collected name missing from the result then goes to
        // AppDialogManager.
        AppAdHandleManager handleManager = new AppAdHandleManager();
        // 在排序之前获取所有数据中的包名
        List<String> allPackageName = collectPackageNames(mAppDataList, mAdsList);
        // 去重，指定应用排序，广告过滤，广告排序
        List<AppAdExpressItem> finalItems = handleManager.arrangeAds(mAppDataList, mAdsList, mTargetPackages);
        // 弹窗处理
        reportMissingApps(finalItems, allPackageName);

        // 排空所有数据给对应错误提示
        if (CollectionUtil.isEmpty(finalItems)) {
            // mExtraCode is set first so the failure event's code_1 carries 30012.
            final String errorCode = String.valueOf(30012);
            mExtraCode = errorCode;
            reportFailure(errorCode, "AD filter by SDK.");
            return;
        }

        int type = 0;
        // The interaction type is the adFlag of the head of mAdsList as it stands after
        // arrangeAds, or 0 when that list is empty.
        AppAdExpressItem firstItem = CollectionUtil.getFirst(mAdsList);
        if (firstItem != null) {
            type = firstItem.getAdFlag();
        }
        // The success event is reported only after the listener returns.
        mLoadListener.onAdLoaded(finalItems, type);

        RequestEvent requestEvent = new RequestEvent(
            buildReportParams(REQUEST_STATUS_SUCCESS), mAdSlotId,
            ReportFactory.createDefault());
        requestEvent.report();
    }

    /**
     * Empty names are skipped when building the result set; each collected name absent from it is
     * handed to AppDialogManager, once per occurrence.
     */
    private void reportMissingApps(List<AppAdExpressItem> finalItems, List<String> packageNames) {
        // 收集结果中出现的包名
        Set<String> resultPackages = new HashSet<>();
        for (AppAdExpressItem item : finalItems) {
            String appPackage = item.getAppPackage();
            if (TextUtils.isEmpty(appPackage)) {
                continue;
            }
            resultPackages.add(appPackage);
        }

        for (String pkg : packageNames) {
            if (!resultPackages.contains(pkg)) {
                // 处理未展示的应用
                AppDialogManager.getInstance().addPackage(pkg);
            }
        }

    }

    /**
     * The listener is told first, then a failure event repeats the code and message beside the
     * usual parameters.
     */
    private void reportFailure(String code, String message) {
        mLoadListener.onFailed(code, message);
        Map<String, String> params = buildReportParams(REQUEST_STATUS_FAILED);
        params.put("error_code", code);
        params.put("error_msg", message);
        new RequestEvent(params, mAdSlotId,
            ReportFactory.createDefault()).report();
    }

    /**
     * Example: with two loads, the ad load failing with 1012 while app data answers is not a
     * network error; both codes must be 1012.
     */
    private boolean isNetworkError(int responseCount) {
        boolean isThisError = false;
        switch (responseCount) {
            case SINGLE_RESPONSE_COUNT:
                isThisError = TextUtils.equals(mCode,
                    String.valueOf(1012));
                break;
            case DUAL_RESPONSE_COUNT:
                isThisError = TextUtils.equals(mCode,
                    String.valueOf(1012))
                    && TextUtils.equals(mExtraCode, mCode);
                break;
            default:
                break;
        }
        return isThisError;
    }

    /**
     * Codes are read at call time, so the start event carries empty codes and later events carry
     * what failures stored; LinkedHashMap keeps key order.
     */
    private Map<String, String> buildReportParams(String status) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("multiple_requests_id", mRequestId);
        params.put("request_status", status);
        params.put("support_app_data", String.valueOf(mSupportAppData));
        params.put("code", mCode);
        params.put("code_1", mExtraCode);
        return params;
    }

    private List<String> collectPackageNames(List<AppAdExpressItem> appList,
        List<AppAdExpressItem> adsList) {
        // Names are added as returned, app data first, with nulls, empties and duplicates kept.
        List<String> allPackage = new ArrayList<>();
        if (appList != null) {
            for (AppAdExpressItem item : appList) {
                allPackage.add(item.getAppPackage());
            }
        }
        if (adsList != null) {
            for (AppAdExpressItem item : adsList) {
                allPackage.add(item.getAppPackage());
            }
        }
        return allPackage;
    }

    /**
     * supportAppData 1 turns on the extra app data load; any other value, including the unset 0,
     * means the ad load only.
     */
    public static final class Builder {
        private String slotId;
        private String extraInfo;
        private List<String> targetPackages;
        private int supportAppData;
        private int renderType;
        private AppAdLoadInnerListener listener;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setTargetPackages(List<String> targetPackages) {
            this.targetPackages = targetPackages;
            return this;
        }

        public Builder setSupportAppData(int supportAppData) {
            this.supportAppData = supportAppData;
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setListener(AppAdLoadInnerListener listener) {
            this.listener = listener;
            return this;
        }

        public AppAdRequestManager build() {
            return new AppAdRequestManager(this);
        }

    }
}
