/*
 * Loader for app ads of type 2 that never auto-refreshes and never uses the cache. On a response,
 * onResponse wraps each ad info as an item and posts the list through ThreadUtil, so the listener
 * is called later. It then reports the load, clears the request and dispatches the raw response.
 * The listener hears of one result only, because it is cleared after the first call.
 */
package com.hihonor.adsdk.app;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.BaseAdLoadImpl;
import com.hihonor.adsdk.base.bean.AdSessionInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;
import com.hihonor.adsdk.base.report.track.event.task.ReportTask;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.util.AdInfoUtil;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaskRunnable;
import unnamed.UpdateCallbacks;

public class AppAdLoadInnerImpl extends BaseAdLoadImpl<AppAdLoadInnerListener> {
    private static final String TAG = "AppAdLoadInnerImpl";

    /**
     * The listener is not called here; the list is wrapped in a TaskRunnable and posted.
     */
    private void postAdLoaded(List<AppAdExpressItem> list) {
        ThreadUtil.post(new TaskRunnable(23, this, list));
    }

    public static void notifyLoaded(AppAdLoadInnerImpl appAdLoadInnerImpl, List list) {
        appAdLoadInnerImpl.notifyListener(list);
    }

    /**
     * Always reports code 0; setting listener to null afterwards means any second delivery is
     * dropped.
     */
    private void notifyListener(List list) {
        if (this.listener != null) {
            ((AppAdLoadInnerListener) this.listener).onAdLoaded(list, 0);
            this.listener = null;
        }
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void onResponse(int code, String errorMsg, BaseAdInfoResp response) {
        LogUtil.info(TAG, UpdateCallbacks.concatWithInt(code, "onAdLoaded errorCode:", "; errorMsg:", errorMsg));
        List<AppAdExpressItem> itemList = new ArrayList<>();
        List<String> adId = new ArrayList<>();
        List<Boolean> autoOpen = new ArrayList<>();
        // adId and autoOpen are filled in step with itemList, so index i in each list refers to
        // the same ad.
        for (BaseAdInfo adInfo : response.getList()) {
            AppAdExpressItemImpl adItemImpl = new AppAdExpressItemImpl(adInfo);
            adItemImpl.setRenderType(adSlot.getRenderType());
            itemList.add(adItemImpl);
            adId.add(adInfo.getAdId());
            autoOpen.add(adInfo.isAutoOpen());
        }
        // Posting comes before reporting and clearing, but because the call is posted, the
        // listener may run after those steps finish.
        postAdLoaded(itemList);
        reportLoad(response, adId, autoOpen);
        clearRequest();
        AdSlot adSlot = this.adSlot;
        // If there is no slot, data type 0 is sent.
        dispatchResponse(response, adSlot != null ? adSlot.getDataType() : 0);
    }

    /**
     * Uses the response's request and trace ids, and expects adIds and autoOpen to be parallel by
     * index.
     */
    private void reportLoad(BaseAdInfoResp response, List<String> adIds, List<Boolean> autoOpen) {
        String requestId = AdInfoUtil.getRequestId(response);
        String traceId = AdInfoUtil.getTraceId(response);
        AdSessionInfo sessionInfo = buildSessionInfo(requestId);
        AdEvent adEvent = ReportFactory.create(sessionInfo, traceId);
        new ReportTask(sessionInfo, autoOpen, adIds, requestId, adEvent).execute();
    }
}
