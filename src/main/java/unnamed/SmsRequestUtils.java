/*
 * Sends this device's smart-SMS registration and verification-code requests to the server when
 * system events occur. A network callback, two settings observers on the main looper and two
 * broadcast receivers react to network return, advertising-id changes, the global smart-message
 * switch, SIM state and charger connection. Each reaction calls some of uploadPushToken,
 * uploadSmStatus and getVerificationCodeByScene. Requests are built as lazy RxJava Singles and run
 * on the io scheduler. Their outcomes are written to shared preferences (repost flag, last
 * reported status, cached verification data), which later calls read to decide whether to send
 * again. appContext must be set before the observers fire, since switchObserver and uploadSmStatus
 * use it directly.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.calrorix.network.ServiceResp;
import com.calrorix.sdk.sms.listener.TedSmsInterception;
import com.calrorix.sms.model.TedChannel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.HttpException;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SmsRequestUtils {
    /**
     * Application context shared by the static entry points. getVerificationCodeByScene returns
     * early while it is null, and switchObserver dereferences it directly.
     */
    public static Context appContext = null;
    /**
     * Shared lock handed to AppUtils2.runWithLock by both getVerificationCodeDelay and
     * scheduleSmsTask, so both tasks run under the same "RequestUtils" lock.
     */
    public static final ExpiringLock requestLock = new ExpiringLock("RequestUtils", true);
    /**
     * Only declared in this class; of the thread and holder fields here, requestLooper creates
     * only handlerThread.
     */
    public static SimStateReceiver ipMessageService;
    public static PowerConnectedReceiver powerReceiver;
    public static RcsChatObserver stateHolder;
    public static VerificationCodeHandler cacheHolder;
    public static HandlerThread handlerThread;

    /**
     * The looper of the one RequestUtils thread, which init's verification handler and the chat
     * observer share. The lock keeps a second caller from putting another, unstarted thread in its
     * place before the looper is read.
     */
    public static synchronized Looper requestLooper() {
        if (handlerThread == null) {
            handlerThread = HandlerThreadFactory.newThread("RequestUtils");
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }

    static {
        new Timer();
    }

    /**
     * onAvailable is the recovery path. It re-sends the push token when the last upload left
     * repost_push_token set, then asks for verification codes and restarts the two reporters.
     */
    public static final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public final void onAvailable(Network network) {
            super.onAvailable(network);
            // A missing key counts as no pending upload, so the push token is re-sent here only
            // after an upload stored true.
            boolean isNeedReport = false;
            SharedPreferences sp = SmartSmsPrefs.sp;
            if (sp.contains("repost_push_token")) {
                isNeedReport = SmartSmsPrefs.sp.getBoolean("repost_push_token", false);
            }
            Logger2.get("RequestUtils").warn("NetworkCallback is onAvailable, isNeedReport:" + isNeedReport);
            if (isNeedReport) {
                SmsRequestUtils.uploadPushToken();
            }
            SmsRequestUtils.getVerificationCodeByScene("NETWORK_AVAILABLE");
            EventReporter.getInstance().startReport(2000);
            ReportScheduler.getInstance().start(2000);
            // Remote config is fetched only once a context has been set.
            if (appContext != null) {
                RemoteConfigProcessor.getInstance().fetchIfExpired();
            }
        }

        @Override
        public final void onUnavailable() {
            super.onUnavailable();
            Logger2.get("RequestUtils").warn("NetworkCallback onUnavailable");
        }

        @Override
        public final void onLost(Network network) {
            super.onLost(network);
            Logger2.get("RequestUtils").warn("NetworkCallback onLost:" + network.toString());
        }

        @Override
        public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
    };

    /**
     * The handler is on the main looper, so onChange runs on the main thread; the advertising-id
     * lookup below is moved to the io scheduler to keep it off that thread.
     */
    public static final ContentObserver oaidObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logger2.get("RequestUtils").info("oaid has changed, check if need upload pushToken , current status" + SmartSmsPrefs.helper.isIpMsgEnabled());
            SingleOnSubscribe<Object> refreshTask = new SingleOnSubscribe<Object>() {
                @Override
                public final void subscribe(SingleEmitter<Object> emitter) throws Throwable {
                    // Refreshes the cached advertising id under the DeviceUtil class lock, then
                    // uploads the push token whether or not the lookup succeeded, because a
                    // failure is only logged.
                    Context context = SmsRequestUtils.appContext;
                    synchronized (DeviceUtil.class) {
                        try {
                            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            if (advertisingIdInfo != null) {
                                String id = advertisingIdInfo.id;
                                // The cache is replaced only by a non-empty id that differs from
                                // it. An empty or repeated id leaves DeviceUtil.adIdCache as it
                                // was.
                                if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, DeviceUtil.adIdCache)) {
                                    DeviceUtil.adIdCache = id;
                                }
                            }
                        } catch (Exception e) {
                            Logger2.get("DeviceUtil").error("refreshDeviceId error");
                        }
                    }
                    SmsRequestUtils.uploadPushToken();
                }
            };
            // Nothing runs until subscribe. subscribeOn puts the task on an io thread, and the
            // empty subscribe discards the result.
            Single refresh = Single.create(refreshTask);
            Scheduler ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
            refresh.subscribeOn(ioScheduler).observeOn(ioScheduler).subscribe();
            // The analytics event is sent unless AppUtils says the ip report should be skipped.
            if (!AppUtils.INSTANCE.getShouldSkipIpReport()) {
                Logger2.get("IpNumPoolReport").info("reportOaidChange");
                HashMap<String, String> extra = new HashMap<>();
                extra.put("eventName", "oaid_change");
                Analytics.reportEvent("884901010032", extra);
            }
        }
    };

    /**
     * Watches the global intelligent_message_enabled setting. Each change stores the switch state
     * and then re-sends the token, the verification request and the status, in that order.
     */
    public static final ContentObserver switchObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logger2.get("RequestUtils").info("onChange selfChange " + selfChange);
            // -1 is the default when the setting is absent. Only the value 1 turns the switch on,
            // so 0, -1 or any other value stores false.
            int smartSwitchState = Settings.Global.getInt(SmsRequestUtils.appContext.getContentResolver(), "intelligent_message_enabled", -1);
            boolean uploadPush = true;
            if (smartSwitchState != 1) {
                uploadPush = false;
            }
            // The state is written under the SmartSmsPrefs class lock before the uploads below,
            // because uploadPushToken and uploadSmStatus read isIpMsgEnabled to build smStatus.
            // Reversing the order would report the old state.
            synchronized (SmartSmsPrefs.class) {
                SmartSmsPrefs.helper.setIpMsgEnabled(uploadPush);
            }
            SmsRequestUtils.uploadPushToken();
            SmsRequestUtils.getVerificationCodeByScene("OPEN_SWITCH");
            SmsRequestUtils.uploadSmStatus();
            Logger2.get("IpNumPoolReport").info("reportOobeSmartSmsSwitch");
            HashMap<String, String> extra = new HashMap<>();
            extra.put("eventName", "oobe_smart_sms_switch");
            Analytics.reportEvent("884901010031", extra);
        }
    };

    /**
     * Requests verification codes for every ready SIM slot. str is the trigger scene; it is used
     * for logging and, when it equals UPDATE_PUSH_TOKEN, it forces a refresh of slots that already
     * have a session.
     */
    public static void getVerificationCodeByScene(String str) {

        Logger2.get("RequestUtils").info("getVerificationCode scene: " + str);
        // Gates run in this order: feature support, then context and interception init, then at
        // least one slot with an IMSI. Any failure returns before the retries are reset.
        if (!SmartSmsPrefs.isIpMsgSupported()) {
            Logger2.get("RequestUtils").warn("getVerificationCode smart sms is not enable.");
            return;
        }

        Logger2.get("RequestUtils").info("getVerificationCode adminUser: " + HonorUtil.isAdminUser2() + ", isPrivacySpace: " + HonorUtil.isPrivacySpace2(TedSdkLauncher.SdkRuntime.appContext));

        if (appContext == null || !TedSmsInterception.isInitSuccess()) {
            Logger2.get("RequestUtils").warn("getVerificationCode mContext is empty or TedSmsInterception is not register");
            return;
        }

        Map<Integer, String> imsiMap = SimSlotMap.getSlotImsiMap();
        if (imsiMap.size() == 0) {
            Logger2.get("RequestUtils").warn("getVerificationCode imsiMap is empty");
            return;
        }

        // Clears queued retries and drops pending messages on both retry handlers, so delayed
        // retries from earlier failures do not fire on top of the new round.
        ReportRetryManager retryManager = ReportRetryManager.instance;
        Logger2.get("ReportRetryManager").info("reset");
        ReportRetryManager.pendingRetries.clear();
        if (retryManager.retryHandler != null) {
            retryManager.retryHandler.removeCallbacksAndMessages(null);
        }
        if (retryManager.delayHandler != null) {
            retryManager.delayHandler.removeCallbacksAndMessages(null);
        }
        // Maps IMSI to a still-valid session, rebuilt from the stored auth info on each call.
        Map<String, SessionInfo> sessionInfoMap = new HashMap<>();
        String authInfo = PrefsUtil.getString(appContext, "key_auth_info");
        if (!TextUtils.isEmpty(authInfo)) {
            AuthInfoHolder body = JsonUtils.gson.fromJson(authInfo, AuthInfoHolder.class);
            if (body != null && body.getAuthInfos() != null && body.getAuthInfos().size() > 0) {
                Iterator<SessionInfo> it = body.getAuthInfos().iterator();
                while (it.hasNext()) {
                    SessionInfo session = it.next();
                    // A missing or unparsable expiry stays 0, which is in the past, so that
                    // session is dropped. Every session kept in sessionInfoMap therefore has an
                    // expiry that parses as a long, which the refresh check below relies on.
                    long expireTime = 0L;
                    try {
                        expireTime = Long.parseLong(session.getExpireTime());
                    } catch (NumberFormatException e) {
                        Logger2.get("RequestUtils").error("getVerificationCode expireTime NumberFormatException, e: " + e);
                    }
                    // Expired sessions are removed from the parsed list itself, and the pruned
                    // list is written back below, so the stored auth info shrinks as sessions
                    // lapse.
                    if (expireTime <= System.currentTimeMillis()) {
                        it.remove();
                    } else {
                        sessionInfoMap.put(session.getImsi(), session);
                    }
                }
            }
            PrefsUtil.putString(appContext, "key_auth_info", JsonUtils.gson.toJson(body));
        }

        Map<Integer, String> numberMap = SimSlotMap.getSlotPhoneMap();
        // Each slot must have a phone number, must not be an overseas SIM and must be ready. A
        // slot that fails a check is skipped with a warning while the other slots continue.
        for (Integer num : imsiMap.keySet()) {
            if (!numberMap.containsKey(num)) {
                Logger2.get("RequestUtils").warn("getVerificationCode numberMap is error");
            } else if (UpdaterLog.isOverseaSim(num)) {
                Logger2.get("RequestUtils").warn("getVerificationCode is oversea sim card");
            } else if (!SimUtils.isSimReady(appContext, num)) {
                Logger2.get("RequestUtils").warn("getVerificationCode sim state out of service, slot: " + num);
            } else {
                String phone = numberMap.get(num);
                String imsi = imsiMap.get(num);
                // Slots with a valid session take the refresh path. Other slots get a first
                // request unless verification data for the phone is already cached.
                if (sessionInfoMap.containsKey(imsi)) {
                    // Phones whose earlier bind failed, stored as JSON; failPhone stays null when
                    // nothing is stored.
                    String bindFailPhones = PrefsUtil.getString(appContext, "key_bind_fail_phone");
                    BindFailPhones failPhone = null;
                    if (!TextUtils.isEmpty(bindFailPhones)) {
                        failPhone = JsonUtils.gson.fromJson(bindFailPhones, BindFailPhones.class);
                    }
                    SessionInfo sessionInfo = sessionInfoMap.get(imsi);
                    Logger2.get("RequestUtils").debug("getVerificationCode has auth");
                    long duration;
                    try {
                        // The refresh window comes from remote config as hours in expire_time. It
                        // defaults to 360 hours (1,296,000,000 ms) when the value is empty or the
                        // key is missing, and the catch below applies the same default when
                        // parsing throws.
                        String expireConfig = RemoteConfigProcessor.getRemoteConfigValue("verify_code_auth_expire_time");
                        if (TextUtils.isEmpty(expireConfig)) {
                            duration = TimeUnit.HOURS.toMillis(360L);
                        } else {
                            long expireHours = new JSONObject(expireConfig).optLong("expire_time", 360L);
                            duration = TimeUnit.HOURS.toMillis(expireHours);
                            Logger2.get("VerifyCodeAuthExpireConfig")
                                    .info("getVerifyCodeAuthExpireTime expireTime is " + duration);
                        }
                    } catch (Throwable e) {
                        Logger2.get("VerifyCodeAuthExpireConfig").info("failed to load service message hint" + e.getMessage());
                        duration = TimeUnit.HOURS.toMillis(360L);
                    }
                    Logger2.get("RequestUtils").debug("getVerifyCodeAuthExpireTime" + duration);
                    // A refresh happens when the phone is on the bind-fail list, when less than
                    // the window remains before expiry, or when the scene is UPDATE_PUSH_TOKEN.
                    // Example: with the default 360-hour window, a session expiring in 240 hours
                    // has 240 < 360 and is refreshed; one expiring in 400 hours is left alone
                    // unless another condition holds.
                    if ((failPhone != null && failPhone.getPhones().contains(phone)) || (Long.parseLong(sessionInfo.getExpireTime()) - System.currentTimeMillis() < duration) || "UPDATE_PUSH_TOKEN".equals(str)) {
                        BackgroundTask update = new BackgroundTask(phone, imsi, sessionInfo);
                        VerificationDispatcher.getInstance().dispatch(2, update, imsi);
                    }
                } else {
                    // Without a session, a first request is dispatched only when the cached
                    // verification map is missing or lacks this phone.
                    Map cache = VerificationCacheUtil.getVerificationCache(appContext);
                    if (cache == null || !cache.containsKey(phone)) {
                        Logger2.get("RequestUtils").warn("getVerificationCode");
                        AimAppTask first = new AimAppTask(1, phone, imsi);
                        VerificationDispatcher.getInstance().dispatch(1, first, imsi);
                    } else {
                        Logger2.get("RequestUtils").warn("getVerificationCode has verification data");
                    }
                }
            }
        }
    }

    /**
     * Requests a code for one given phone and IMSI directly, without the slot scan or session
     * handling of getVerificationCodeByScene. When a request is attempted, local failures are
     * turned into ServiceResp values, so they also reach VerificationCodeCallback.
     */
    public static void getChildVerificationCode(String phone, String imsi) {
        if (!SmartSmsPrefs.isIpMsgSupported()) {
            Logger2.get("RequestUtils").warn("getVerificationCode child smart sms is not enable.");
            return;
        }

        Logger2.get("RequestUtils").info("getVerificationCode child adminUser: " + HonorUtil.isAdminUser2() + ", isPrivacySpace: " + HonorUtil.isPrivacySpace2(TedSdkLauncher.SdkRuntime.appContext));

        if (!TedSmsInterception.isInitSuccess()) {
            Logger2.get("RequestUtils").warn("getVerificationCode child TedSmsInterception is not register");
            return;
        }

        if (!SimUtils.isSimReadyForPhone(appContext, phone, imsi)) {
            Logger2.get("RequestUtils").warn("getVerificationCode child sim state out of service");
            return;
        }

        Map cache = VerificationCacheUtil.getVerificationCache(appContext);
        if (cache == null || !cache.containsKey(phone)) {
            ExpiringLock lock = IpMessageHelper.LOG;
            Single single;
            // Tries the shared lock with a zero timeout, so a busy lock yields a 10604 response
            // instead of waiting. The lock is released in finally as soon as the Single is built;
            // because the Single is lazy, the network call itself runs after release, when it is
            // subscribed.
            if (lock.acquireWithTimeout(0L)) {
                try {
                    UploadBody body = new UploadBody();
                    UploadBody.UserInfo userInfo = new UploadBody.UserInfo();
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    userInfo.setPhone(phone);
                    userInfo.setImsi(imsi);
                    userInfo.setTimestamp(timestamp);
                    body.setContent(userInfo);
                    // The signature covers the JSON of userInfo, which carries the phone, IMSI and
                    // timestamp. A null signature or certificate chain short-circuits with code
                    // 10602 or 10603.
                    String base64Content = userInfo.toJson();
                    String signature = HuksCertificate.getInstance().signData(base64Content);
                    String certificate = HuksCertificate.getInstance().getCertificateChainPem();
                    if (signature == null) {
                        Logger2.get("IpMessageSdk").warn("getVerificationCode|signature is null");
                        single = Single.just(new ServiceResp<>(10602, "signature is null"));
                    } else if (certificate == null) {
                        Logger2.get("IpMessageSdk").warn("getVerificationCode|certification is null");
                        single = Single.just(new ServiceResp<>(10603, "certification is null"));
                    } else {
                        body.setSignature(signature);
                        body.setCertification(certificate);
                        body.setVersion(IpMessageHelper.simSlot);
                        body.setUdid(AppUtils2.udid);
                        body.setPushToken(SmartSmsPrefs.getPushToken());
                        ApiClient service = IpMessageHelper.service;
                        Single request = Single.just(body);
                        ApiService api = service.api;
                        // The call is deferred: flatMap applies ApiCall to the body only when the
                        // Single is subscribed below.
                        single = request.flatMap(new ApiCall(api, 1));
                    }
                } catch (Exception e) {
                    Logger2.get("IpMessageSdk").exception("getVerificationCode", e);
                    single = Single.just(new ServiceResp<>(10601, e.getMessage()));
                } finally {
                    lock.release();
                }
            } else {
                single = Single.just(new ServiceResp<>(10604, "acquire lock fail!"));
            }
            // Runs the request on an io thread. The callback records its start time when
            // constructed here, so the measured duration covers the whole request.
            Scheduler ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
            single.subscribeOn(ioScheduler)
                    .observeOn(ioScheduler)
                    .subscribe(new VerificationCodeCallback(phone, imsi));
        } else {
            Logger2.get("RequestUtils").warn("getVerificationCode child has verification data");
        }
    }

    /**
     * Handles the response for one phone and IMSI. It stores a successful result in memory and
     * preferences, schedules a delayed retry for a 20601 throttle reply, and reports every outcome
     * with its elapsed time.
     */
    public static final class VerificationCodeCallback implements SingleObserver {
        public final String phone;
        public final String imsi;
        /**
         * Set in the constructor, just before subscription, and subtracted in both callbacks to
         * give durationMillis.
         */
        public final long startTime;

        public VerificationCodeCallback(String phone, String imsi) {
            this.phone = phone;
            this.imsi = imsi;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            Logger2.get("RequestUtils").info("getVerificationCode onSubscribe");
        }

        @Override
        public final void onSuccess(Object o) {
            ServiceResp t = (ServiceResp) o;
            Logger2.get("RequestUtils").info("getVerificationCode onSuccess, code: " + t.getCode());
            String durationMillis = String.valueOf(System.currentTimeMillis() - startTime);
            // On code 0 the result is added to the dispatcher's list and the interception cache
            // before it is persisted, so those in-memory copies exist even if persisting fails.
            if (t.getCode() == 0) {
                VerificationRequest verifications = new VerificationRequest();
                verifications.setPhone(phone);
                verifications.setImsi(imsi);
                verifications.setCurrentTime(System.currentTimeMillis());
                try {
                    // A failed cast leaves the verification info unset, but the request is still
                    // added. It is then checked by isVerificationDataValid before being persisted.
                    verifications.setVerificationInfo((VerificationInfo) t.getData());
                } catch (Exception e) {
                    Logger2.get("RequestUtils").warn("getVerificationCode onSuccess, e: " + e.getMessage());
                }

                MessageDispatcher2.instance.verifications.add(verifications);
                TedSmsInterception.addCacheVerification(phone, verifications);
                Context context = SmsRequestUtils.appContext;
                // Read-modify-write of the phone-keyed map under the VerificationCacheUtil class
                // lock, so concurrent saves through this block are serialized. An invalid result
                // leaves the stored data untouched.
                synchronized (VerificationCacheUtil.class) {
                    if (context != null) {
                        try {
                            Type mapType = new VerificationMapToken().getType();
                            String verificationData = PrefsUtil.getString(context, "key_verification_data");
                            HashMap verificationMap = new HashMap<>();
                            if (verificationData != null && !verificationData.isEmpty()) {
                                verificationMap = (HashMap) JsonUtils.gson.fromJson(verificationData, mapType);
                            }
                            if (IntentHelper.isVerificationDataValid(verifications)) {
                                verificationMap.put(verifications.getPhone(), verifications);
                                String json = JsonUtils.gson.toJson(verificationMap);
                                Logger2.get("VerificationCacheUtil").debug("saveVerification verificationData is " + json);
                                PrefsUtil.putString(context, "key_verification_data", json);
                            } else {
                                Logger2.get("VerificationCacheUtil").warn("saveVerification verificationData is invalid");
                            }
                        } catch (Exception e) {
                            Logger2.get("VerificationCacheUtil").info("saveVerification error " + e.getMessage());
                        }
                    }
                }
                StringUtils2.reportRequest("/ip/sm/verificationCode", "0", "", "", durationMillis);
            } else if (t.getCode() == 20601) {
                String msg = t.getMsg();
                if (!TextUtils.isEmpty(msg) && msg.contains("retryAfter:")) {
                    int start = msg.indexOf("retryAfter:") + 11;
                    if ((msg.length() - 3) >= start) {
                        // Example: if the text after the marker is 1,800 followed by three more
                        // characters, s is 1,800. Removing the comma gives 1800 seconds, and the
                        // retry is scheduled 1,800,000 ms later. An unparsable value leaves
                        // delayTime at -1, and no retry is scheduled.
                        String s = msg.substring(start, msg.length() - 3);

                        Logger2.get("RequestUtils").info("getVerificationCode onSuccess, s: " + s);
                        long delayTime = -1;
                        try {
                            delayTime = Long.parseLong(s.replaceAll(",", ""));
                        } catch (NumberFormatException e) {
                            Logger2.get("RequestUtils").error("getVerificationCode NumberFormatException, e: " + e);
                        }
                        if (delayTime >= 0) {
                            ReportRetryManager retryManager = ReportRetryManager.instance;
                            long delay = delayTime * 1000L;
                            // The delay handler and its thread are created lazily inside the
                            // manager's lock, so concurrent responses in this block create only
                            // one.
                            synchronized (retryManager) {
                                if (retryManager.delayHandler == null) {
                                    HandlerThread thread = HandlerThreadFactory.newThread("RetryDelay");
                                    thread.start();
                                    retryManager.delayHandler = new RetryDelayHandler(thread.getLooper());
                                }
                                // every phone keeps its own message id, starting at 200
                                ArrayList retryPhones = ReportRetryManager.retryPhones;
                                // The message id is the phone's index plus 200. A new phone is
                                // appended, so size + 199 equals its new index plus 200. Example:
                                // the first phone gets 200, the second 201, and a repeat of the
                                // first reuses 200.
                                int index = retryPhones.indexOf(phone);
                                int what;
                                if (index < 0) {
                                    retryPhones.add(phone);
                                    what = retryPhones.size() + 199;
                                } else {
                                    what = index + 200;
                                }
                                // At most one pending retry per phone: if a message with this id
                                // is already queued, the new delay is dropped rather than
                                // replacing it.
                                if (retryManager.delayHandler.hasMessages(what)) {
                                    Logger2.get("ReportRetryManager").warn("retryChildVerificationCode hasMessages what: " + what);
                                } else {
                                    Logger2.get("ReportRetryManager").info("retryChildVerificationCode delay: " + delay);
                                    // phone and imsi travel in the message bundle, so the handler
                                    // has them when the delay ends.
                                    Message message = retryManager.delayHandler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", phone);
                                    bundle.putString("imsi", imsi);
                                    message.setData(bundle);
                                    message.what = what;
                                    retryManager.delayHandler.sendMessageDelayed(message, delay);
                                }
                            }
                        }
                    }
                }
                StringUtils2.reportRequest("/ip/sm/verificationCode", "1", String.valueOf(t.getCode()), t.getMsg(), durationMillis);
            } else if (t.getCode() == 10602 || t.getCode() == 10603 ||
                    t.getCode() == 20608 ||
                    t.getCode() == 20609 ||
                    t.getCode() == 20610 ||
                    t.getCode() == 20611) {
                StringUtils2.reportRequest("/ip/sm/verificationCode", "1", String.valueOf(t.getCode()), t.getMsg(), durationMillis);
            } else {
                // Any other code removes the phone's retry before reporting, as onError does
                // below.
                ReportRetryManager.instance.removeRetry(phone, imsi);
                StringUtils2.reportRequest("/ip/sm/verificationCode", "1", String.valueOf(t.getCode()), t.getMsg(), durationMillis);
            }
        }

        @Override
        public final void onError(Throwable e) {
            Logger2.get("RequestUtils").warn("getVerificationCode onError, e: " + e.getMessage());
            String durationMillis = String.valueOf(System.currentTimeMillis() - startTime);
            ReportRetryManager.instance.removeRetry(phone, imsi);
            // Transport errors report the HTTP status when there is one, and -10000 otherwise.
            if (e instanceof HttpException) {
                StringUtils2.reportRequest("/ip/sm/verificationCode", "1", String.valueOf(((HttpException) e).code()), e.getMessage(), durationMillis);
            } else {
                StringUtils2.reportRequest("/ip/sm/verificationCode", "1", "-10000", e.getMessage(), durationMillis);
            }
        }
    }

    /**
     * Hands a VerificationDelayTask for the given reason to runWithLock with requestLock. The SIM
     * receiver calls this once a SIM has loaded.
     */
    public static void getVerificationCodeDelay(String reason) {
        Logger2.get("RequestUtils").info("getVerificationCodeDelay => ".concat(reason));
        VerificationDelayTask verificationDelayTask = new VerificationDelayTask(reason, 0);
        AppUtils2.runWithLock(requestLock, verificationDelayTask);
    }

    /**
     * Runs a Message2 task under the same requestLock as the delayed verification call.
     */
    public static void scheduleSmsTask() {
        Message2 message2 = new Message2(7);
        AppUtils2.runWithLock(requestLock, message2);
    }

    /**
     * Sends a block or unblock request for a phone. The lock, local-failure codes and lazy Single
     * follow the same pattern as getChildVerificationCode.
     */
    public static void blockService(String phone, boolean isBlocked, TedChannel channel) {
        Logger2.get("IpMessageSdk").info("blockService start. isBlocked : " + isBlocked);
        ExpiringLock lock = IpMessageHelper.LOG;
        Single fa;
        if (lock.acquireWithTimeout(0L)) {
            try {
                BlockRequest blockRequest = new BlockRequest();
                // isBlocked maps to block status 1, and false maps to 0.
                if (isBlocked) {
                    blockRequest.setBlockStatus(1);
                } else {
                    blockRequest.setBlockStatus(0);
                }
                blockRequest.setPushToken(SmartSmsPrefs.getPushToken());
                blockRequest.setPhone(phone);
                blockRequest.setTimestamp(System.currentTimeMillis());
                blockRequest.setSimSlot(IpMessageHelper.simSlot);
                blockRequest.setUdid(AppUtils2.udid);
                ApiClient service = IpMessageHelper.service;
                Single request = Single.just(blockRequest);
                fa = request.flatMap(new ApiCall(service.api, 3));
            } catch (Exception e) {
                Logger2.get("IpMessageSdk").exception("blockService", e);
                fa = Single.just(new ServiceResp<>(10601, e.getMessage()));
            } finally {
                lock.release();
            }
        } else {
            fa = Single.just(new ServiceResp<>(10604, "acquire lock fail!"));
        }
        Scheduler ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
        Single scheduled = fa.observeOn(ioScheduler).subscribeOn(ioScheduler);
        // On success, TedActionDispatcher(2) runs and then BlockConsumer with the phone, flag and
        // channel; TedActionDispatcher(3) runs on error. A local failure arrives as a successful
        // ServiceResp, so it also passes through the success consumers.
        scheduled.doOnSuccess(new TedActionDispatcher(2)).doOnError(new TedActionDispatcher(3))
                .doOnSuccess(new BlockConsumer(phone, isBlocked, channel)).subscribe();
    }

    /**
     * Uploads the stored push token with the current switch state. The result decides
     * repost_push_token, which the network callback reads to retry when connectivity returns.
     */
    public static void uploadPushToken() {
        SmartSmsPrefs.PrefsStore helper = SmartSmsPrefs.helper;
        String pushToken = SmartSmsPrefs.getPushToken();
        // Preconditions, in order: a non-empty token, an admin user and the rcs service config
        // switched on. Each failure returns without touching the repost flag.
        if (TextUtils.isEmpty(pushToken)) {
            Logger2.get("RequestUtils").warn("upLoadPushToken but is empty");
            return;
        }

        Logger2.get("RequestUtils").info("uploadPushToken adminUser: " + HonorUtil.isAdminUser2() + ", isPrivacySpace: " + HonorUtil.isPrivacySpace2(TedSdkLauncher.SdkRuntime.appContext));
        if (!HonorUtil.isAdminUser2()) {
            Logger2.get("RequestUtils").warn("uploadPushToken not adminUser.");
            return;
        }
        if (!RcsUtils.isRcsServiceConfigOn()) {
            Logger2.get("RequestUtils").warn("uploadPushToken|rcs service config off");
            return;
        }

        long startTime = System.currentTimeMillis();
        // The switch state is read at call time, so callers that change it must store it first, as
        // switchObserver does.
        int smStatus = helper.isIpMsgEnabled() ? 1 : 0;
        Single upload = Single.just(pushToken).flatMap(new PushTokenCall(pushToken, smStatus));
        Scheduler ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
        upload.subscribeOn(ioScheduler).observeOn(ioScheduler).subscribe(new SingleObserver() {
            @Override
            public final void onSubscribe(Disposable d) {
                Logger2.printer.print(Logger2.level, "RequestUtils", "onSubscribe", null, new Object[0]);
            }

            @Override
            public final void onSuccess(Object o) {
                // A null response, or one without a result, counts as code -1.
                RenderQueue t = (RenderQueue) o;
                String durationMillis = String.valueOf(System.currentTimeMillis() - startTime);
                Object result;
                int code;
                String msg;
                if (t != null && (result = t.result) != null) {
                    ServiceResp serviceResp = (ServiceResp) result;
                    code = serviceResp.getCode();
                    msg = serviceResp.getMsg();
                } else {
                    code = -1;
                    msg = "";
                }
                Logger2.logValue("onSuccess,code:", code, Logger2.get("RequestUtils"));
                // Codes 0 and 1 clear the repost flag. Code -1 and every other code set it, so the
                // upload is tried again on the next network callback. Other codes also clear
                // key_report_oaid and report the failure.
                if (code == 0) {
                    SmartSmsPrefs.putValue(false, "repost_push_token");
                    StringUtils2.reportRequest("/ip/sm/uploadPushToken", "0", "", "", durationMillis);
                } else if (1 == code) {
                    SmartSmsPrefs.putValue(false, "repost_push_token");
                    Logger2.get("RequestUtils").info("onSuccess, not to report");
                } else if (-1 == code) {
                    SmartSmsPrefs.putValue(true, "repost_push_token");
                    Logger2.get("RequestUtils").info("onSuccess, report failed");
                } else {
                    SmartSmsPrefs.putValue(true, "repost_push_token");
                    PrefsUtil.putString(appContext, "key_report_oaid", "");
                    StringUtils2.reportRequest("/ip/sm/uploadPushToken", "1", String.valueOf(code), msg, durationMillis);
                }
                // The token is stored back after every response, whatever the code.
                SmartSmsPrefs.setPushToken(pushToken);
            }

            @Override
            public final void onError(Throwable e) {
                Logger2.get("RequestUtils").warn("onError,e:" + e.getMessage());
                // A transport error sets the repost flag, clears key_report_oaid and stores the
                // token, like the failure branch of onSuccess.
                SmartSmsPrefs.putValue(true, "repost_push_token");
                PrefsUtil.putString(appContext, "key_report_oaid", "");
                SmartSmsPrefs.setPushToken(pushToken);

                String durationMillis = String.valueOf(System.currentTimeMillis() - startTime);
                if (e instanceof HttpException) {
                    StringUtils2.reportRequest("/ip/sm/uploadPushToken", "1", String.valueOf(((HttpException) e).code()), e.getMessage(), durationMillis);
                } else {
                    StringUtils2.reportRequest("/ip/sm/uploadPushToken", "1", "-10000", e.getMessage(), durationMillis);
                }
            }
        });
    }

    /**
     * Reports the smart-message switch state for the current push token. The request is skipped
     * when the same state was already reported successfully by the same SDK version.
     */
    public static void uploadSmStatus() {
        SmartSmsPrefs.PrefsStore helper = SmartSmsPrefs.helper;
        String pushToken = SmartSmsPrefs.getPushToken();
        if (TextUtils.isEmpty(pushToken)) {
            Logger2.get("RequestUtils").warn("uploadSmStatus but pushToken is empty");
            return;
        }

        Logger2.get("RequestUtils").info("uploadSmStatus adminUser: " + HonorUtil.isAdminUser2() + ", isPrivacySpace: " + HonorUtil.isPrivacySpace2(TedSdkLauncher.SdkRuntime.appContext));
        if (!HonorUtil.isAdminUser2()) {
            Logger2.get("RequestUtils").warn("uploadSmStatus not adminUser.");
            return;
        }

        int smStatus = helper.isIpMsgEnabled() ? 1 : 0;
        String oldIpMsgStatus = PrefsUtil.getString(appContext, "key_report_ip_msg_status");
        // De-duplication key: the token and state joined by a comma. For example, token abc with
        // the switch on gives abc,1.
        String ipMsgStatus = pushToken + "," + smStatus;

        Logger2.get("RequestUtils").debug("oldIpMsgStatus: " + oldIpMsgStatus);
        Logger2.get("RequestUtils").debug("newIpMsgStatus: " + ipMsgStatus);

        int versionCode = TedSdkLauncher.SdkRuntime.versionCode;
        // Both values must match to skip. A changed token or state, or a new versionCode after an
        // update, sends the report again. A stored version of 0 means none was saved, and it
        // matches only a versionCode of 0.
        if (ipMsgStatus.equals(oldIpMsgStatus)) {
            long longValue = PrefsUtil.getPrefs(appContext).getLong("smart_mms_version", 0L);
            Logger2.get("RequestUtils").info("old plugin version is " + longValue + ", current version is " + versionCode);
            if (longValue == versionCode) {
                Logger2.get("RequestUtils").info("ipMsgStatus has been reported");
                return;
            }
        }

        long startTime = System.currentTimeMillis();
        Logger2.logValue("uploadSmStatus start. switchStatus : ", smStatus, Logger2.get("IpMessageSdk"));
        ExpiringLock lock = IpMessageHelper.LOG;
        Single fa;
        // Same lock-then-lazy-request pattern as blockService, with local failures returned as
        // 10601 or 10604.
        if (lock.acquireWithTimeout(0L)) {
            try {
                DeviceRegisterBody deviceRegisterBody = new DeviceRegisterBody();
                deviceRegisterBody.setPushToken(pushToken);
                deviceRegisterBody.setSmStatus(smStatus);
                deviceRegisterBody.setVersion(IpMessageHelper.simSlot);
                deviceRegisterBody.setUdid(AppUtils2.udid);
                ApiClient service = IpMessageHelper.service;
                Single request = Single.just(deviceRegisterBody);
                ApiService api = service.api;
                fa = request.flatMap(new ApiCall(api, 2));
            } catch (Exception e) {
                Logger2.get("IpMessageSdk").exception("uploadSmStatus", e);
                fa = Single.just(new ServiceResp<>(10601, e.getMessage()));
            } finally {
                lock.release();
            }
        } else {
            fa = Single.just(new ServiceResp<>(10604, "acquire lock fail!"));
        }
        Scheduler ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
        fa.observeOn(ioScheduler).subscribeOn(ioScheduler).subscribe(new SingleObserver() {
            @Override
            public final void onSubscribe(Disposable d) {
            }

            @Override
            public final void onSuccess(Object o) {
                ServiceResp t = (ServiceResp) o;
                if (t != null) {
                    String durationMillis = String.valueOf(System.currentTimeMillis() - startTime);
                    int code = t.getCode();
                    Logger2.logValue("uploadSmStatus request server end, responseCode is ", code, Logger2.get("RequestUtils"));
                    // Only code 0 stores the status string and version, so any failure leaves the
                    // old values and the next trigger reports again.
                    if (code == 0) {
                        PrefsUtil.putString(appContext, "key_report_ip_msg_status", ipMsgStatus);
                        PrefsUtil.getPrefs(appContext).edit().putLong("smart_mms_version", versionCode).apply();
                        StringUtils2.reportRequest("/ip/sm/uploadSmStatus", "0", "", "", durationMillis);
                        return;
                    }
                    StringUtils2.reportRequest("/ip/sm/uploadSmStatus", "1", String.valueOf(code), t.getMsg(), durationMillis);
                    return;
                }
                Logger2.get("RequestUtils").warn("uploadSmStatus request server end, serviceResp is empty");
            }

            @Override
            public final void onError(Throwable e) {
                Logger2.get("RequestUtils").warn("uploadSmStatus request server error " + e.getMessage());
                String durationMillis = String.valueOf(System.currentTimeMillis() - startTime);
                if (e instanceof HttpException) {
                    StringUtils2.reportRequest("/ip/sm/uploadSmStatus", "1", String.valueOf(((HttpException) e).code()), e.getMessage(), durationMillis);
                } else {
                    StringUtils2.reportRequest("/ip/sm/uploadSmStatus", "1", "-10000", e.getMessage(), durationMillis);
                }
            }
        });
    }

    /**
     * Listens for SIM state changes and reads the state from the ss extra.
     */
    public static final class SimStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }

            String action = intent.getAction();
            Logger2.get("RequestUtils").debug("action:" + action + " receiver=" + this);
            if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
                try {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String simState = bundle.getString("ss");
                        Logger2.get("RequestUtils").debug("SimCardReceiver state:" + simState);
                        // LOADED is reported as 0 and ABSENT as 1; other states are not reported.
                        // LOADED also starts the delayed verification request.
                        if ("LOADED".equals(simState) || "ABSENT".equals(simState)) {
                            StringUtils2.reportSimState("LOADED".equals(simState) ? "0" : "1");
                        }
                        if ("LOADED".equals(simState)) {
                            SmsRequestUtils.getVerificationCodeDelay("SIM_LOADED");
                        }
                    }

                } catch (Exception e) {
                    // If reading the extras throws, the error is logged and the broadcast is
                    // otherwise ignored.
                    Logger2.logError("intent getExtras error:", e, Logger2.get("RequestUtils"));
                }
            }
        }
    }

    /**
     * On charger connection, runs the same three steps as the switch observer (token, verification
     * with scene POWER_CONNECTED, then status) and sends an analytics event.
     */
    public static final class PowerConnectedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger2.get("RequestUtils").debug("action:" + action + " receiver=" + this);
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
                SmsRequestUtils.uploadPushToken();
                SmsRequestUtils.getVerificationCodeByScene("POWER_CONNECTED");
                SmsRequestUtils.uploadSmStatus();
                Logger2.get("CommonReport").info("reportPhoneChangeMonitor");
                HashMap<String, String> extra = new HashMap<>();
                extra.put("eventName", "phone_charge_monitor");
                Analytics.reportEvent("884901010035", extra);
            }
        }
    }
}
