/*
 * Starts a WeChat mini program through the OpenSDK, using the "mini_id" and "mini_path" intent
 * extras, and has no UI of its own. onCreate reads the extras, records the id in a static field,
 * builds a release-type launch request and sends it. It finishes on every path, including an empty
 * id or any thrown error.
 */
package com.calrorix.sms.feature.mini;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.intelligentmessage.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.IntentHelper;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.UpdateCallbacks;

public class WxRequestActivity extends Activity {

    /**
     * Last id this activity received, kept after the activity finishes; it is overwritten before
     * the empty check, so an empty or null id also replaces it.
     */
    public static String currentMiniId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            Intent intent = getIntent();
            String miniId = IntentHelper.getStringExtraSafe(intent, "mini_id");
            String miniPath = IntentHelper.getStringExtraSafe(intent, "mini_path");
            // only the last 6 characters of the id are logged
            Logger2.getLogger("TedWxMiniRequest").info("Send wechat mini program request. id:" + (StringUtils2.isEmpty(miniId) ? miniId : (miniId.length() > 6?miniId.substring(miniId.length() - 6) : miniId)) + " path:" + miniPath);
            currentMiniId = miniId;
            if (StringUtils2.isEmpty(miniId)) {
                finish();
                return;
            }
            // The app id comes from a string resource.
            IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.mms_wx_open_appid));
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniId;
            // The path is set only when non-empty; otherwise the request carries just the id.
            if (miniPath != null && !miniPath.isEmpty()) {
                req.path = miniPath;
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // The boolean result is only logged; a false return is not retried or reported
            // further.
            boolean ret = api.sendReq(req);
            Logger2.getLogger("TedWxMiniRequest").debug("Send mini program req return:" + ret);
        } catch (Throwable e) {
            Logger2.logError("get params from intent error:", e, Logger2.getLogger("TedWxMiniRequest"));
        }
        finish();
    }
}
