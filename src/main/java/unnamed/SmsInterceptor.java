package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrorix.sdk.ads.AimPreprocessorHelper;
import com.calrorix.sdk.upload.BlockMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reports the SMS that the host's ad interception blocked: once a day (secondary init), the
 * messages blocked since the last upload are read from the interceptor's provider
 * (BackgroundTask kind 4) and each one goes through the AIM check, which reports its result.
 * The upload time is kept in last_upload_intercept_sms_time.
 */
public final class SmsInterceptor {
    public static final Uri BLOCK_MESSAGE_URI =
            Uri.parse("content://com.hihonor.linker.provider.AdInterceptorProvider/block_message");
    public static final long UPLOAD_INTERVAL = TimeUnit.DAYS.toMillis(1);
    private static final String TAG = "SmsInterceptionReporter";
    private static final String KEY_LAST_UPLOAD = "last_upload_intercept_sms_time";

    private SmsInterceptor() {
    }

    public static void init(Context context) {
        if (context == null || !SmartSmsPrefs.isSmartSmsEnabled()) {
            return;
        }
        long lastUpload = SmartSmsPrefs.getLong2(KEY_LAST_UPLOAD);
        long elapsed = System.currentTimeMillis() - lastUpload;
        if (lastUpload > 0 && elapsed >= 0 && elapsed < UPLOAD_INTERVAL) {
            return;
        }
        Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "date > ?");
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{String.valueOf(lastUpload)});
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "date ASC");
        TedSdkLauncher.submitTask(new BackgroundTask(context, BLOCK_MESSAGE_URI, queryArgs, 4));
    }

    /**
     * The blocked messages the provider gives for the query (columns address, body, date); an
     * absent provider gives none.
     */
    public static List<BlockMessage> queryBlockMessages(Context context, Uri uri, Bundle queryArgs) {
        ArrayList<BlockMessage> messages = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"address", "body", "date"}, queryArgs, null)) {
            if (cursor == null) {
                Logger2.of(TAG).info("no block message provider");
                return messages;
            }
            int addressIndex = cursor.getColumnIndex("address");
            int bodyIndex = cursor.getColumnIndex("body");
            int dateIndex = cursor.getColumnIndex("date");
            while (cursor.moveToNext()) {
                String address = addressIndex < 0 ? "" : cursor.getString(addressIndex);
                String body = bodyIndex < 0 ? null : cursor.getString(bodyIndex);
                long date = dateIndex < 0 ? 0L : cursor.getLong(dateIndex);
                messages.add(new BlockMessage(address, body, date));
            }
        }
        return messages;
    }

    /** The AIM check of one message; the check reports its own result. */
    public static void uploadBlockMessage(BlockMessage message, AimPreprocessorHelper helper) {
        if (message == null || TextUtils.isEmpty(message.getBody())) {
            return;
        }
        boolean aim = helper.isAimSms(message.getAddress(), message.getBody());
        Logger2.of(TAG).info("upload block message, aim:" + aim);
    }
}
