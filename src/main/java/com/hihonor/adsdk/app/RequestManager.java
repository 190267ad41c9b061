/*
 * Combines up to two asynchronous loads for one slot, one for ads and an optional one for app
 * data, into a single answer to the caller's listener. request() first turns extraInfo into the
 * slot's ad context, then starts the loads. Each load's callback increments mResponseCount, stores
 * its list or error code in the shared fields and calls handle(). handle() does nothing until the
 * expected number of answers has arrived, then reports a network error, an empty result, or the
 * list HandleManager merges from both sources. The counter and stored fields are never cleared, so
 * the count check lines up for only one request() per instance.
 */
package com.hihonor.adsdk.app;

import android.text.TextUtils;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.t.f;
import com.hihonor.adsdk.common.e.e;
import com.hihonor.adsdk.common.log.HiAdsLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    private static final String LOG_TAG = "RequestManager";

    private static final int COUNT_ONE = 1;

    private static final int COUNT_TWO = 2;

    private final String mAdSlotId;

    private final int mSupportAppData;

    private final int mRendType;

    private final AppAdLoadInnerListener mListener;

    /**
     * Answers received so far from both loads; handle() acts only when this equals the expected
     * count.
     */
    private int mResponseCount = 0;

    /**
     * App-data result; stays null if that load fails or is never started.
     */
    private List<AppAdExpressItem> mAppList;

    private List<AppAdExpressItem> mAdsList;

    /**
     * Both error codes start empty, so a load that succeeds never matches the network code 1012 in
     * isNotNetWork().
     */
    private String mAdsErrorCode = "";

    private String mAppErrorCode = "";

    /**
     * Comes from the builder, or from extraInfo's targetPkgName via parseJsonString; handed to
     * HandleManager when merging.
     */
    private List<String> mPkgNames;

    private final String mExtraInfo;

    /**
     * Set only by parseJsonString from extraInfo's industryIds key, and null when that key is
     * absent.
     */
    private List<String> industryIds;

    public RequestManager(Builder builder) {
        this.mAdSlotId = builder.adSlotId;
        this.mPkgNames = builder.pkgNames;
        this.mExtraInfo = builder.extraInfo;
        this.mSupportAppData = builder.supportAppData;
        this.mRendType = builder.rendType;
        mListener = builder.listener;
    }

    /**
     * Starts the ads load with data type 0; either callback counts one answer and leaves mAdsList
     * or mAdsErrorCode set before handle() checks the total.
     */
    private void requestAds(AdSlot adSlot) {
        new AppAdLoadInner.Builder()
                .setAdSlot(adSlot)
                .setAppAdLoadListener(new AppAdLoadInnerListener() {
                    @Override
                    public void onAdLoaded(List<AppAdExpressItem> adList, int adFlag) {
                        HiAdsLog.info(LOG_TAG, "ads onAdLoaded");
                        mResponseCount = mResponseCount + 1;
                        mAdsList = adList;
                        handle();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        HiAdsLog.info(LOG_TAG, "ads onFailed");
                        mResponseCount = mResponseCount + 1;
                        mAdsErrorCode = errorCode;
                        handle();
                    }
                })
                .build()
                .loadAd();
    }

    /**
     * Works like requestAds but fills mAppList or mAppErrorCode, so handle() can tell the two
     * sources apart.
     */
    private void requestAppContent(AdSlot adSlot) {

        new AppAdLoadInner.Builder()
                .setAdSlot(adSlot)
                .setAppAdLoadListener(new AppAdLoadInnerListener() {
                    @Override
                    public void onAdLoaded(List<AppAdExpressItem> adList, int adFlag) {
                        HiAdsLog.info(LOG_TAG, "appdata onAdLoaded");
                        mResponseCount = mResponseCount + 1;
                        mAppList = adList;
                        handle();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        HiAdsLog.info(LOG_TAG, "appdata onFailed");
                        mResponseCount = mResponseCount + 1;
                        mAppErrorCode = errorCode;
                        handle();
                    }
                })
                .build()
                .loadAd();
    }

    public void request() {
        HiAdsLog.info(LOG_TAG, "requestAd adSlotId:" + mAdSlotId + "; supportAppData:" + mSupportAppData + "; rendType:" + mRendType);
        // Must run before the builder reads industryIds below, because parseJsonString is what
        // fills that field and may also replace mPkgNames.
        String adContext = parseJsonString(mExtraInfo);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setSlotId(mAdSlotId)
                .setRenderType(mRendType)
                .setAdContext(adContext)
                .setIndustryIds(industryIds);

        // Only the value 1 issues this load, and handle() expects two answers only then,
        // so these two checks must stay in step.
        if (mSupportAppData == 1) {
            // The builder is reused: the app-data slot is built with type 1 first, then type 0 is
            // set for the ads slot, so the app load is started before the ads load.
            builder.setDataType(1);
            AdSlot adSlot = builder.build();
            requestAppContent(adSlot);
        }

        builder.setDataType(0);
        AdSlot adSlot = builder.build();
        requestAds(adSlot);
    }

    /**
     * Copies extraInfo's keys into a new JSON object that becomes the ad context. It moves
     * industryIds into its own field and drops buttonDownloadType, which WrapManager reads from
     * the raw extraInfo instead. Example: {"a":1,"buttonDownloadType":2} yields {"a":1}, plus
     * targetPkgName when the builder's names are used.
     */
    private String parseJsonString(String extraInfo) {
        JSONObject resultObject = new JSONObject();

        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                // Invalid JSON throws here, so no key is copied and only the targetPkgName step
                // below can add content.
                JSONObject signleObject = new JSONObject(extraInfo);
                Iterator<String> keyValues = signleObject.keys();
                while (keyValues.hasNext()) {
                    String key = keyValues.next();
                    Object obj = signleObject.opt(key);
                    if ("buttonDownloadType".equals(key)) {
                        continue;
                    }
                    if (obj != null) {
                        if ("industryIds".equals(key)) {
                            // Kept out of the ad context; request() passes it to the slot through
                            // setIndustryIds instead.
                            industryIds = f.hnadsc(String.valueOf(obj),String.class);
                        } else {
                            resultObject.put(key,obj);
                        }
                    }
                }
            } catch (JSONException e) {
                HiAdsLog.info(LOG_TAG, "extraInfo error:" + e.getMessage());
            }
        }
        // When the e.hnadsa check holds for the builder's names, any targetPkgName in extraInfo
        // supplies them. Otherwise the builder's names overwrite that key in the ad context.
        if (e.hnadsa((Collection)mPkgNames)) {
            String pkgNamesValue = resultObject.optString("targetPkgName");
            if (!TextUtils.isEmpty(pkgNamesValue)) {
                mPkgNames = f.hnadsc(pkgNamesValue,String.class);
            }
        } else {
            try {
                resultObject.put("targetPkgName", new JSONArray(mPkgNames));
            } catch (JSONException e) {
                HiAdsLog.info(LOG_TAG, "package name error:" + e.getMessage());
            }
        }

        return resultObject.toString();
    }

    /**
     * Runs after every answer, but only the last expected one gets past the count check: 2 when
     * mSupportAppData is 1, else 1. The checks then go in order: network error 1012, then both raw
     * lists, then the merged list. The last two report 30005.
     */
    private void handle() {
        HiAdsLog.info(LOG_TAG, "handle mResponseCount:" + mResponseCount);
        int countCode = mSupportAppData == 1 ? COUNT_TWO : COUNT_ONE;
        if (mResponseCount != countCode) {
            return;
        }
        if (isNotNetWork(countCode)) {
            mListener.onFailed(String.valueOf(1012),
                    "The network may appear as error, or you are not connected to the network. Please check the network and try again.");
            return;
        }
        if (e.hnadsa((Collection)mAdsList) && e.hnadsa((Collection)mAppList)) {
            mListener.onFailed(String.valueOf(30005), "no ad and app resp");
            return;
        }
        HandleManager handleManager = new HandleManager();
        List<AppAdExpressItem> adList = handleManager.handle(mAppList, mAdsList,mPkgNames);
        if (e.hnadsa((Collection)adList)) {
            mListener.onFailed(String.valueOf(30005), "no ad and app resp");
            return;
        }
        int adFlag = 0;
        // adFlag comes only from the ads list; when e.hnadsa yields no item, the flag stays 0.
        AppAdExpressItem adData = e.hnadsa((List<AppAdExpressItem>) mAdsList);
        if (adData != null) {
            adFlag = adData.getAdFlag();
        }
        mListener.onAdLoaded(adList, adFlag);
    }

    /**
     * With one expected answer, only the ads error must be 1012; with two, both must be 1012.
     * Example: ads "1012" and app "" after a successful app load gives false, so handle() goes on
     * to the list checks.
     */
    private boolean isNotNetWork(int countCode) {
        boolean isNotNetWork = false;
        switch (countCode) {
            case COUNT_ONE:
                isNotNetWork = TextUtils.equals(mAdsErrorCode, String.valueOf(1012));
                break;
            case COUNT_TWO:
                if (TextUtils.equals(mAdsErrorCode, String.valueOf(1012))
                        && TextUtils.equals(mAppErrorCode, mAdsErrorCode)) {
                    isNotNetWork = true;
                }
                break;
            default:
                break;
        }

        return isNotNetWork;
    }

    /**
     * build() validates nothing. An unset supportAppData stays 0, so only ads are requested and
     * handle() waits for a single answer.
     */
    public static final class Builder {
        private String adSlotId;

        private int supportAppData;

        private int rendType;

        private AppAdLoadInnerListener listener;

        private List<String> pkgNames;

        private String extraInfo;

        public Builder setAdSlotId(String adSlotId) {
            this.adSlotId = adSlotId;
            return this;
        }

        public Builder setSupportAppData(int supportAppData) {
            this.supportAppData = supportAppData;
            return this;
        }

        public Builder setRendType(int rendType) {
            this.rendType = rendType;
            return this;
        }

        public Builder setListener(AppAdLoadInnerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPkgNames(List<String> pkgNames) {
            this.pkgNames = pkgNames;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public RequestManager build() {
            return new RequestManager(this);
        }
    }
}
