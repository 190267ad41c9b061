package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.calrorix.sms.feature.mini.WxRequestActivity;

/**
 * Launches a WeChat mini program (card action 30, "wx" menu item): WxRequestActivity sends the
 * request through the WeChat SDK, and WXEntryActivity broadcasts WeChat's answer to receiver,
 * which is registered here on the first launch and unregistered when the plug-in unloads.
 */
public final class WeChatMiniProgramLauncher {
    public static final String RESPONSE_ACTION = "com.hihonor.smartsms.wx.response.ACTION";
    public static final String PERMISSION = "com.hihonor.mms.permission.PROCESS_PUSH_MSG";

    public static volatile WxResponseReceiver receiver;

    private WeChatMiniProgramLauncher() {
    }

    public static void launch(Context context, String programId, String path) {
        if (context == null || TextUtils.isEmpty(programId)) {
            Logger2.tagged("WxOpenSdkHelper").warn("launch mini program: context or id is empty.");
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registerReceiver(appContext);
        try {
            Intent intent = new Intent(appContext, WxRequestActivity.class);
            intent.putExtra("mini_id", programId);
            intent.putExtra("mini_path", path);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Throwable e) {
            Logger2.logError("launch mini program error:", e, Logger2.tagged("WxOpenSdkHelper"));
        }
    }

    private static synchronized void registerReceiver(Context appContext) {
        if (receiver != null) {
            return;
        }
        WxResponseReceiver newReceiver = new WxResponseReceiver();
        IntentFilter filter = new IntentFilter(RESPONSE_ACTION);
        try {
            // WXEntryActivity runs in this app, so the receiver need not be exported.
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(newReceiver, filter, PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(newReceiver, filter, PERMISSION, null);
            }
            receiver = newReceiver;
            Logger2.tagged("WxOpenSdkHelper").info("Register wx response receiver.");
        } catch (Throwable e) {
            Logger2.logError("Register wx receiver error:", e, Logger2.tagged("WxOpenSdkHelper"));
        }
    }
}
