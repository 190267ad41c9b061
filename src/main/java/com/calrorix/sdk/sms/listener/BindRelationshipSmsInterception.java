package com.calrorix.sdk.sms.listener;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.IntentHelper;
import unnamed.Logger2;
import unnamed.RequestEntry;
import unnamed.TedSdkLauncher;
import unnamed.VerificationRequest;

/**
 * Takes in the verification SMS the server sent for a pending phone binding: its code is matched
 * with the cached verification request, checked at checkVCode (which then binds the phone), and
 * the SMS is held back from the inbox.
 */
public class BindRelationshipSmsInterception implements TedSmsInterception.Interceptor {
    private static final String TAG = "BindRelationshipSmsInterception";
    private Context context;
    // Number of the SIM the SMS being handled came in on (bindPhoneNumber); null when unknown.
    private volatile String phoneNumber;

    public void init(Context context) {
        this.context = context;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean interceptSms(String sender, String body) {
        HashMap<String, VerificationRequest> cache = TedSmsInterception.getCacheVerification();
        if (cache == null || cache.isEmpty() || TextUtils.isEmpty(body)) {
            return false;
        }
        ArrayList<Map.Entry<String, VerificationRequest>> entries;
        synchronized (cache) {
            entries = new ArrayList<>(cache.entrySet());
        }
        for (Map.Entry<String, VerificationRequest> entry : entries) {
            VerificationRequest request = entry.getValue();
            if (!IntentHelper.isVerificationDataValid(request) || IntentHelper.isMsgRegularExpired(request)) {
                continue;
            }
            String number = phoneNumber;
            if (!TextUtils.isEmpty(number) && !PhoneNumberUtils.compare(number, request.getPhone())) {
                continue;
            }
            RequestEntry message = new RequestEntry();
            message.name = body;
            message.type = sender;
            if (!IntentHelper.matchVerifyCode(message, request)) {
                continue;
            }
            Logger2.of(TAG).info("verification sms matched, check code");
            synchronized (cache) {
                cache.remove(entry.getKey());
            }
            final String token = message.path;
            final String code = message.url;
            // checkVCode waits for the server, so it runs off the SMS delivery thread.
            TedSdkLauncher.submitTask(() -> UploadPhoneRepository.INSTANCE.checkVCode(
                    context, request.getPhone(), request.getImsi(), token, code, request));
            return true;
        }
        return false;
    }
}
