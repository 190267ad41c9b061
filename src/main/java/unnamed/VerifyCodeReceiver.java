/*
 * Handles the broadcast fired from a verification-code SMS notification. It filters the broadcast
 * by action, then by extras, then by smsType. It copies the code to the clipboard and may show a
 * toast. It then reports the message as read through the SDK action, and finally cancels the
 * notification.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hihonor.linker.entry.api.stub.ISdkDoAction;

import org.json.JSONObject;

public final class VerifyCodeReceiver extends BroadcastReceiver {
    /**
     * These are the string forms of Integer.MIN_VALUE and Long.MIN_VALUE. They are used when the
     * id extras are missing, so a missing notify_id becomes "-2147483648", which Integer.parseInt
     * accepts.
     */
    public static final String DEFAULT_INT_STRING = String.valueOf(-2147483648L);
    public static final String DEFAULT_LONG_STRING = String.valueOf(Long.MIN_VALUE);

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.tag("SampleVerifyCode").info("Receive action:" + action);
        if (!"hnsmart.sms.plugin.intent.action.NOTIFICATION".equals(action)) {
            return;
        }
        BaseBundle intentExtras = IntentHelper.getIntentExtras(intent);
        if (intentExtras == null) {
            Logger2.tag("SampleVerifyCode").warn("extras is null.");
            return;
        }
        String smsType = intentExtras.getString("smsType", "");
        Logger2.tag("SampleVerifyCode").info("sms type:" + smsType);
        // smsType defaults to the empty string, so equals never meets null. Any type other than
        // verifyCode exits here.
        if (!smsType.equals("verifyCode")) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        // Returning here also skips the read report and the notification cancel.
        if (clipboardManager == null) {
            Log.w("SampleVerifyCode", "get clip board manager is null");
            return;
        }
        String verifyCode = intentExtras.getString("verifyCode");
        String copyPrompt = intentExtras.getString("copyPrompt");
        // Only the code's length is logged, never the code itself.
        Logger2.tag("SampleVerifyCode").info("Copy code len:" + (verifyCode == null ? 0 : verifyCode.length()));
        // An empty code skips the copy and the toast, but the read report and the cancel still
        // run.
        if (!TextUtils.isEmpty(verifyCode)) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("verifyCode", verifyCode));
            if (!TextUtils.isEmpty(copyPrompt)) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, copyPrompt, 0).show();
            }
        }
        String defaultId = DEFAULT_INT_STRING;
        String msgId = intentExtras.getString("msgId", defaultId);
        String notifyId = intentExtras.getString("notify_id", defaultId);
        String threadId = intentExtras.getString("thread_id", DEFAULT_LONG_STRING);
        String smsCenterNum = intentExtras.getString("smsCenterNum", "");
        // The read report needs a msgId and an available SDK action.
        if (!StringUtils2.isEmpty(msgId)) {
            ISdkDoAction sdkAction = SdkActionUtil.getSdkAction();
            if (sdkAction != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("msgId", msgId);
                    json.put("notify_id", notifyId);
                    json.put("thread_id", threadId);
                    json.put("smsCenterNum", smsCenterNum);
                    sdkAction.doExAction(context, "xy.action.msg_have_read", json, null);
                } catch (Exception e) {
                    Logger2.logException("onReceive#doExAction error:", e, Logger2.tag("SampleVerifyCode"));
                }
            }
        }
        if (!StringUtils2.isEmpty(notifyId)) {
            // A non-numeric notify_id, or any error while cancelling, is caught and logged.
            try {
                ((NotificationManager) context.getSystemService("notification")).cancel(Integer.parseInt(notifyId));
            } catch (Exception e) {
                Logger2.tag("SampleVerifyCode").exception("onReceive#cancel notification error:", e);
            }
        }
    }
}
