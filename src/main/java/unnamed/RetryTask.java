package unnamed;

import android.os.Bundle;

import com.calrorix.sdk.sms.listener.UploadPhoneRepository;

/**
 * A retry queued by ReportRetryManager: kind 0 binds the phone again with the stored arguments,
 * kind 1 asks for a new verification code for the phone.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final Bundle data;

    public RetryTask(int kind, Bundle data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        String phone = data.getString("phone");
        String imsi = data.getString("imsi");
        if (kind == 0) {
            UploadPhoneRepository.bindRelationship(TedSdkLauncher.SdkRuntime.appContext, data.getString("pushToken"),
                    phone, imsi, data.getString("auth"), data.getString("bindType", UploadPhoneRepository.BIND));
        } else {
            SmsRequestUtils.getChildVerificationCode(phone, imsi);
        }
    }
}
