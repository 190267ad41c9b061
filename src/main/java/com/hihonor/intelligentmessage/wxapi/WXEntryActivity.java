/*
 * Receives WeChat Open SDK callbacks by handing each intent, on creation or relaunch, to the
 * IWXAPI, which dispatches to onReq or onResp. Rejected intents, exceptions in onCreate and both
 * callbacks finish the activity. Mini program launch results are rebroadcast under a permission
 * with the error code, error text, extra message and the mini id held by WxRequestActivity.
 */
package com.hihonor.intelligentmessage.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.intelligentmessage.R;
import com.calrorix.sms.feature.mini.WxRequestActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger2;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, which depends on onCreate having run first.
     */
    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.mms_wx_open_appid));
        try {
            Intent intent = getIntent();
            // An intent the SDK does not accept closes the activity. Exceptions are logged and
            // also close it.
            if (!wxApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            Logger2.forTag("WXEntryActivity").e("onCreate error:" + e);
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }


    @Override
    public final void onReq(BaseReq req) {
        // Requests from WeChat are only logged and get no answer.
        Logger2.forTag("WXEntryActivity").e("onWxReq type:" + req.getType());
        finish();
    }

    @Override
    public final void onResp(BaseResp resp) {
        int type = resp.getType();
        Logger2.forTag("WXEntryActivity").e("onWxResp type:" + type + " code:" + resp.errCode + " msg:" + resp.errStr);
        // response to a mini program launch
        if (type == 19) {
            WXLaunchMiniProgram.Resp wxLaunchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            // Only receivers holding the named permission get this broadcast. mini_id is whatever
            // the static WxRequestActivity.currentMiniId holds now, not a value carried in the
            // response.
            Intent intent = new Intent("com.hihonor.smartsms.wx.response.ACTION");
            intent.putExtra("err_code", resp.errCode);
            intent.putExtra("err_str", resp.errStr);
            intent.putExtra("mini_id", WxRequestActivity.currentMiniId);
            intent.putExtra("ext_msg", wxLaunchMiniProgramResp.extMsg);
            sendBroadcast(intent, "com.hihonor.mms.permission.PROCESS_PUSH_MSG");
        }
        // The activity finishes for every response type, not only launch results.
        finish();
    }
}
