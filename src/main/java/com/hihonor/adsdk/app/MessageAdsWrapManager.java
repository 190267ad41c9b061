/*
 * Static entry points for message ads. One loads them through AppAdRequestManager and wraps the
 * arranged items into one AppAdExpressImpl for the caller's listener. The other opens
 * MessageAdsActivity with the slot, target packages and extra in a Bundle, reporting a start event
 * and, on a failed launch, a failure event.
 */
package com.hihonor.adsdk.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.api.AppAdLoadListener;
import com.hihonor.adsdk.app.ui.MessageAdsActivity;
import com.hihonor.adsdk.base.bean.LaunchResult;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.report.event.model.FailureEvent;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;
import com.hihonor.adsdk.base.report.event.model.request.StartEvent;
import com.hihonor.adsdk.base.util.ActivityLauncher;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.UpdateCallbacks;

public class MessageAdsWrapManager {
    private static final String LOG_TAG = "Message_WrapManager";

    public static void loadMessageAds(String slotId, String extra, int adFlag, int rendType,
        AppAdLoadListener loadListener) {
        // adFlag is passed as supportAppData, so 1 also requests app data; failures reach the
        // caller unchanged.
        new AppAdRequestManager.Builder().setSlotId(slotId).setExtraInfo(extra)
            .setSupportAppData(adFlag).setRenderType(rendType)
            .setListener(new AppAdLoadInnerListener() {
                @Override
                public void onAdLoaded(List<AppAdExpressItem> ads, int interactionType) {
                    AppAdExpressImpl messageAd = new AppAdExpressImpl();
                    messageAd.setAdItemList(ads);
                    messageAd.setViewType(rendType);
                    messageAd.setAdFlag(interactionType);
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            // buttonDownloadType is read from the raw extra because the request
                            // context drops it; a missing key gives 0, and a parse error is logged
                            // without stopping the callback.
                            messageAd.setContentStyle(jsonObject.optInt
                                ("buttonDownloadType", 0));
                        } catch (Throwable e) {
                            LogUtil.error(LOG_TAG, UpdateCallbacks.appendThrowableMessage(e,
                                new StringBuilder("loadAd#onAdLoaded ButtonDownloadType error.")));
                        }
                    }
                    loadListener.onAdLoad(messageAd);
                }

                @Override
                public void onFailed(String code, String msg) {
                    loadListener.onFailed(code, msg);
                }
            }).build().requestAd();
    }

    public static void startMessageAdsActivity(String slotId, List<String> targetPkgName, String extra) {
        LogUtil.info(LOG_TAG, "startMessageAdsActivity slotId::%s,targetPkgName:%s", slotId, targetPkgName);

        // 上报统计
        reportStartEvent(slotId);

        Bundle bundle = new Bundle();
        bundle.putString("slotId", slotId);

        // Bundle takes only an ArrayList; any other list type is logged and the activity starts
        // without pkgName.
        if (targetPkgName instanceof ArrayList) {
            bundle.putStringArrayList("pkgName", (ArrayList<String>) targetPkgName);
        } else {
            LogUtil.error(LOG_TAG, "targetPkgName should be ArrayList");
        }

        bundle.putString("extra", extra);

        LaunchResult launchResult = ActivityLauncher
            .startActivity(MessageAdsActivity.class, bundle);
        // A non-zero launch code becomes failure event 30100 with the launcher's message and code.
        if (launchResult.getCode() != 0) {
            // 上报统计
            AdEvent reportBean = ReportFactory.createDefault();
            new FailureEvent(slotId, reportBean, 30100,
                launchResult.getMessage()).addParam("code",
                String.valueOf(launchResult.getCode())).report();
        }
    }

    private static void reportStartEvent(String slotId) {
        AdEvent adStartEvent = ReportFactory.createDefault();
        // Tagged type 1, stage 0, and sent before the launch attempt.
        new StartEvent(slotId, adStartEvent).addParam("type",
            "1").addParam("stage",
            "0").report();
    }
}
