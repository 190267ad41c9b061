/*
 * Starts an app-ad load and wraps its merged result for the public listener, and opens the message
 * ads activity with report events. loadAd() builds a RequestManager whose inner listener turns the
 * item list into an AppAdExpressImpl carrying render type, flag and download-button type.
 * startMessageAdActivity() first records an event through report(), then packs slot, package names
 * and extra into a Bundle for the launch. It records a second event when the launch result is
 * nonzero.
 */
package com.hihonor.adsdk.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.api.AppAdLoadListener;
import com.hihonor.adsdk.app.ui.MessageAdsActivity;
import com.hihonor.adsdk.base.d.f;
import com.hihonor.adsdk.base.q.i.d.b1.a;
import com.hihonor.adsdk.base.q.i.d.u;
import com.hihonor.adsdk.base.t.g;
import com.hihonor.adsdk.common.log.HiAdsLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ServiceRespMapper;
import unnamed.UpdateCallbacks;

public class WrapManager {
    private static final String TAG = "Message_WrapManager";
    
    public static void loadAd(String adSlotId, String extraInfo, int supportAppData, int renderType, AppAdLoadListener listener) {

        new RequestManager.Builder()
                .setAdSlotId(adSlotId)
                .setExtraInfo(extraInfo)
                .setSupportAppData(supportAppData)
                .setRendType(renderType)
                .setListener(new AppAdLoadInnerListener() {
                    @Override
                    public void onAdLoaded(List<AppAdExpressItem> adItems, int adFlag) {
                        AppAdExpressImpl appAdExpress = new AppAdExpressImpl();
                        appAdExpress.setAppAdExpressItems(adItems);
                        appAdExpress.setRenderType(renderType);
                        appAdExpress.setAdFlag(adFlag);
                        // buttonDownloadType is read here from the raw extraInfo because
                        // RequestManager strips that key from the ad context. A missing key gives
                        // 0; invalid JSON skips the setter and logs a warning.
                        if (!TextUtils.isEmpty(extraInfo)) {
                            try {
                                JSONObject object = new JSONObject(extraInfo);
                                appAdExpress.setButtonDownloadType(object.optInt("buttonDownloadType", 0));
                            } catch (Throwable e) {
                                HiAdsLog.warn(TAG, UpdateCallbacks.appendThrowableMessage(e, ServiceRespMapper.newBuilder("loadAd#onAdLoaded " +
                                        "ButtonDownloadType error.")));
                            }
                        }
                        listener.onAdLoad(appAdExpress);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // Error code and message pass through unchanged, for example "1012" or
                        // "30005" from RequestManager.handle().
                        listener.onFailed(errorCode, errorMessage);
                    }
                })
                .build().request();
    }

    /**
     * Builds an event for the slot with type "1" and stage "0" and finishes it with hnadsd(); it
     * runs before the activity launch is attempted.
     */
    private static void report(final String adSlotId) {
        a eventInfo = com.hihonor.adsdk.base.q.i.g.a.hnadsa();
        new com.hihonor.adsdk.base.q.i.d.c1.a(adSlotId, eventInfo)
                .hnadsa("type", "1")
                .hnadsa("stage", "0")
                .hnadsd();
    }

    public static void startMessageAdActivity(String slotId, List<String> targetPkgNames, String extra) {
        HiAdsLog.info(TAG, "startMessageAdsActivity slotId::%s,targetPkgName:%s", slotId, targetPkgNames);
        report(slotId);
        Bundle bundle = new Bundle();
        bundle.putString("slotId", slotId);
        // Bundle.putStringArrayList accepts only an ArrayList, so any other List type is left out
        // of the Bundle and only logged.
        if (targetPkgNames instanceof ArrayList) {
            bundle.putStringArrayList("pkgName", (ArrayList<String>) targetPkgNames);
        } else {
            HiAdsLog.warn(TAG, "targetPkgName should be ArrayList");
        }
        bundle.putString("extra", extra);
        f result = g.hnadsa(MessageAdsActivity.class, bundle);
        // A nonzero code from the launch result produces a 30100 event carrying result.hnadsb()
        // and that code as text.
        if (result.hnadsa() != 0) {
            a eventInfo = com.hihonor.adsdk.base.q.i.g.a.hnadsa();
            new u(slotId, eventInfo, 30100, result.hnadsb()).hnadsa("code", String.valueOf(result.hnadsa())).hnadsd();
        }
    }
}
