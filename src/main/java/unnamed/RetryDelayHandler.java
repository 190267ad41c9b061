package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a verification-code request the server asked to delay: the message carries phone and imsi.
 */
public final class RetryDelayHandler extends Handler {
    public RetryDelayHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        String phone = data.getString("phone");
        String imsi = data.getString("imsi");
        Logger2.get("ReportRetryManager").info("retryChildVerificationCode what: " + message.what);
        if (phone != null && imsi != null) {
            SmsRequestUtils.getChildVerificationCode(phone, imsi);
        }
    }
}
