package unnamed;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.linker.entry.ContextUtils;
import com.calrorix.sdk.sms.listener.UploadPhoneRepository;

import java.util.HashMap;
import java.util.Iterator;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class RcsChatObserver extends ContentObserver {
    /**
     * Finds the cached verification request whose code matches this message and whose IMSI equals
     * the IMSI of the message's SIM slot, then submits the code check. Exceptions are logged, not
     * thrown.
     */
    public static void checkVerifyCodeAndBindImsi(RequestEntry requestEntry) {
        Logger2.get("MmsDBObserver_Chat").info("startCheckVCodeAndBindImsi");
        try {
            HashMap<String, VerificationRequest> verificationCache = VerificationCacheUtil.getVerificationCache(ContextUtils.getHostContext());
            if (verificationCache == null || verificationCache.isEmpty()) {
                Logger2.get("MmsDBObserver_Chat").info("verificationCacheMap is null");
                return;
            }
            Iterator<VerificationRequest> it = verificationCache.values().iterator();
            while (it.hasNext()) {
                VerificationRequest next = it.next();
                if (!IntentHelper.isVerificationDataValid(next)) {
                    Logger2.get("MmsDBObserver_Chat").warn("startCheckVCodeAndBindImsi, verificationData is invalid");
                } else {
                    // An expired entry is reported and removed from the cache, and is not
                    // tried for a match.
                    if (IntentHelper.isMsgRegularExpired(next)) {
                        Logger2.get("MmsDBObserver_Chat").warn("verificationData id expired ");
                        AppUtils.INSTANCE.reportDeleteInterceptInfo("0", next.getVerificationInfo().getSource(), next.getImsi());
                        VerificationCacheUtil.removeVerificationCache(ContextUtils.getHostContext(), next.getPhone());
                        continue;
                    }
                    if (IntentHelper.matchVerifyCode(requestEntry, next)) {
                        // The statusCode is mapped to a SIM slot, and that slot is mapped to its
                        // IMSI.
                        String imsi = SimSlotMap.getImsiBySlot(SimSlotMap.mapStatusCode(requestEntry.statusCode));
                        if (TextUtils.isEmpty(imsi) || !TextUtils.equals(next.getImsi(), imsi)) {
                            Logger2.get("MmsDBObserver_Chat").warn("sms imsi is not same with verificationData imsi");
                        } else {
                            AppUtils.INSTANCE.reportMonitorImsiVerifyCode("1", next.getVerificationInfo().getScene(), "0");
                            requestEntry.setListener(next);
                            // The first match wins, and later entries are not examined.
                            break;
                        }
                    }
                }
            }
            // A listener set by the loop above is what marks a successful match.
            if (requestEntry.getListener() == null) {
                Logger2.get("MmsDBObserver_Chat").warn("chat sms can not match verificationData");
            } else {
                UploadPhoneRepository.INSTANCE.checkVCode(ContextUtils.getHostContext(), requestEntry.getListener().getPhone(), requestEntry.getListener().getImsi(), requestEntry.getPath(), requestEntry.getUrl(), requestEntry.getListener());
            }
        } catch (Exception e) {
            Logger2.get("MmsDBObserver_Chat").error("checkVerifyCodeMessage error :" + e.getMessage());
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void onChange(boolean z, Uri uri) {
        super.onChange(z, uri);
        Logger2.get("MmsDBObserver_Chat").info("selfChange is " + z + " uri is " + uri.toString());
        // Both the smart SMS switch and IP message support must be on.
        if (!SmartSmsPrefs.isSmartSmsAllowed()) {
            Logger2.get("MmsDBObserver_Chat").warn("MmsDBObserver_Chat|smart sms is not enable.");
        } else if (!SmartSmsPrefs.isIpMsgSupported()) {
            Logger2.get("MmsDBObserver_Chat").warn("MmsDBObserver_Chat|ip msg is not enable.");
        } else {
            String uriStr = uri.toString();
            String str = "";
            if (!uriStr.startsWith("content://rcsim/chat")) {
                Logger2.get("MmsDBObserver_Chat").warn("uriStr is invalid");
            } else if (uriStr.length() <= 20) {
                Logger2.get("MmsDBObserver_Chat").warn("uriStr is not insert data");
            } else {
                try {
                    str = uriStr.substring(21).trim();
                } catch (Exception e) {
                    Logger2.get("MmsDBObserver_Chat").error("getMsgIdByUri exception : " + e.getMessage());
                }
            }
            // Every rejected URI leaves str empty and stops here.
            if (TextUtils.isEmpty(str)) {
                Logger2.get("MmsDBObserver_Chat").warn("msgId is empty");
            } else {
                // The message is loaded and matched on the background scheduler. Errors go to
                // Functions.ON_ERROR_MISSING.
                Single.just(str).map(new ChatSmsLoader()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new CallbackObserver<>(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Throwable {
                        RequestEntry requestEntry = (RequestEntry) obj;
                        if (requestEntry == null) {
                            Logger2.get("MmsDBObserver_Chat").warn("chatsms is null");
                            return;
                        }
                        // Only the body's length is logged, not its text.
                        Logger2.get("MmsDBObserver_Chat").debug("body length => " + (requestEntry.name == null ? 0 : requestEntry.name.length()));
                        // Only entries whose key is rcs.im go on to matching.
                        if (!TextUtils.equals("rcs.im", requestEntry.key)) {
                            Logger2.get("MmsDBObserver_Chat").warn("chatsms is not 5g msg, service center : " + requestEntry.key);
                            return;
                        }
                        // getClass only touches the outer instance; the check itself is static.
                        RcsChatObserver.this.getClass();
                        RcsChatObserver.checkVerifyCodeAndBindImsi(requestEntry);
                    }
                }, Functions.ON_ERROR_MISSING));
            }
        }
    }

    public RcsChatObserver(Handler handler) {
        super(handler);
    }
}
