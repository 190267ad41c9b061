/*
 * Handles retry messages on the given Looper. message.what selects a key from
 * ReportRetryManager.retryKeys, and the key's suffix decides which retry task is dispatched with
 * the message's Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ReportRetryHandler extends Handler {
    public ReportRetryHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Logger2.forTag("ReportRetryManager").info("handleMessage");
        Bundle data = message.getData();
        String key = (String) ReportRetryManager.retryKeys.get(message.what);
        // Messages without data or without a registered key are ignored.
        if (data != null && key != null) {
            // A key ending in "_bind" becomes RetryTask kind 0 dispatched with code 2; any other
            // key becomes kind 1 with code 1. Both pass the Bundle's "imsi" string.
            if (key.endsWith("_bind")) {
                Logger2.forTag("ReportRetryManager").info("retryBindRelationship");
                RetryTask task = new RetryTask(0, data);
                VerificationDispatcher.getInstance().dispatch(2, task, data.getString("imsi"));
            } else {
                Logger2.forTag("ReportRetryManager").info("retryReportPhone");
                RetryTask task = new RetryTask(1, data);
                VerificationDispatcher.getInstance().dispatch(1, task, data.getString("imsi"));
            }
        }
    }
}
