/*
 * Broadcast receiver that logs every incoming action. For one specific response action, it reads
 * an error code, error text, program id and extra message from the intent. It logs them with the
 * program id shortened and posts a result event carrying the full id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class WxResponseReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String shortId;
        String actionString = intent.getAction();
        Logger2.LogBuilder tag = Logger2.forTag("TedWxResponse");
        tag.log("onReceive action:" + actionString);
        if ("com.hihonor.smartsms.wx.response.ACTION".equals(actionString)) {
            // A missing err_code extra defaults to 0.
            int errCode = IntentHelper.getIntExtraSafe(intent, "err_code", 0);
            String errStr = IntentHelper.getStringExtraSafe(intent, "err_str");
            String programId = IntentHelper.getStringExtraSafe(intent, "mini_id");
            String extMsg = IntentHelper.getStringExtraSafe(intent, "ext_msg");
            Logger2.LogBuilder logger = Logger2.forTag("TedWxResponse");
            StringBuilder builder = TedActionDispatcher.appendWith(errCode, "errCode:", " program_Id:");
            // only the last six characters of the program id are logged
            if (!StringUtils2.isEmpty(programId)) {
                int length = programId.length();
                // For example, "abcdefgh12" is logged as "efgh12"; ids of six characters or fewer,
                // and empty or null ids, are logged unchanged.
                if (length > 6) {
                    shortId = programId.substring(length - 6);
                } else {
                    shortId = programId;
                }
            } else {
                shortId = programId;
            }
            UpdateCallbacks.appendAll(builder, shortId, " errStr:", errStr, " extMsg:");
            logger.log(builder.append(extMsg).toString());
            // The event gets the untruncated id, so only the log line is shortened.
            EventBus.post(new WxResultEvent("01", errCode, programId));
        }
    }
}
