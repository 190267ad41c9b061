/*
 * Hooks incoming SMS delivery through SmsInterceptionProxy. init resolves reflective helpers and
 * the deliver service class, then fills the interceptor list: a bind-relationship interceptor,
 * plus the aim check when the AdInterceptorProvider authority is absent. It wraps that list in a
 * SmartSmsInterceptionCallBack and registers the listener. For each delivered SMS the callback
 * takes the sender, SIM slot and body, blocks copies of IP messages received in the last hour, and
 * then asks the interceptors in order. A hit blocks the SMS and, unless the bind-relationship
 * interceptor matched, re-sends it to the MMS deliver service. The interceptor list, verification
 * cache and listener are static, and most mutators change them only after
 * state.acquireWithTimeout(0) succeeds.
 */
package com.calrorix.sdk.sms.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sdk.SimCardUtil;
import com.calrorix.sdk.ads.AimPreprocessorHelper;
import com.calrorix.sdk.data.PushMsgDataV2;
import com.calrorix.sdk.sms.listener.proxy.SmsInterceptionProxy;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ServiceRespMapper;
import unnamed.StringUtils2;
import unnamed.DeviceSetup;
import unnamed.SmsThreadQueriesKt;
import unnamed.AppUtils;
import unnamed.VerificationCacheUtil;
import unnamed.LogSanitizer;
import unnamed.VerificationRequest;
import unnamed.HonorUtil;
import unnamed.UpdateCallbacks;
import unnamed.ScheduledTask;
import unnamed.TedSdkLauncher;
import unnamed.ReflectionInvoker;
import unnamed.SmartSmsPrefs;
import unnamed.ExpiringLock;
import unnamed.SimSlotMap;
import unnamed.Logger2;

public class TedSmsInterception {

    private static final String TAG = "TedSmsInterception";
    private static final boolean debug = false;

    // 默认短信拦截监听器注册优先级
    private static final int SMART_SMS_PRIORITY = 10000;
    // Result of handle sms, option value.
    // 短信不需要拦截（默认）
    private static final int HANDLE_RESULT_NOT_BLOCK = 0;
    // 短信需要拦截
    private static final int HANDLE_RESULT_BLOCK = 1;
    // 无效短信
    private static final int HANDLE_RESULT_INVALID = -1;
    // Key of sms intent.
    private static final String HANDLE_KEY_AIDL_SMS_INTENT = "HANDLE_SMS_INTENT";
    /**
     * Guards init through beginInit and markInitSuccess, and brackets mutations with
     * acquireWithTimeout(0) and release. When the acquire fails, the mutator returns silently and
     * changes nothing.
     */
    private static final ExpiringLock state = new ExpiringLock(TAG, false);

    private static final String HONOR_MMS_PACKAGE_NAME = "com.hihonor.mms";
    private static final String SMS_DELIVER_SERVICE_CLS_NAME = HONOR_MMS_PACKAGE_NAME + ".service.SmsDeliverService";
    /**
     * The legacy names contain a %s placeholder that HonorUtil.formatPackageName fills before the
     * name is looked up.
     */
    private static final String SMS_DELIVER_SERVICE_CLS_NAME_LEGACY = "com.hu%si.mms.service.SmsDeliverService";

    private static final String SMS_MESSAGE_EX_CLS_LEGACY = "com.hu%si.android.telephony.SmsMessageEx";
    private static final String SMS_MESSAGE_EX_CLS = "com.hihonor.android.telephony.SmsMessageEx";
    /**
     * Set in init. It stays null if the SmsMessageEx lookup throws, and in that case
     * isWrappedSmsMessageValid answers true for every part.
     */
    private static Method isWrappedSmsMessageValidMethod;

    /**
     * Keyed by content hash. setCacheVerification replaces the whole map, and getCacheVerification
     * returns this same instance.
     */
    private static HashMap<String, VerificationRequest> cacheVerification = new HashMap<>();

    /**
     * add, remove and the iterations in this class hold the list's own monitor; the callback's
     * interceptor iterates over a copy taken under that monitor.
     */
    private static final List<Interceptor> interceptors = new ArrayList<>();

    private static SmsInterceptionProxy.Listener smsInterceptionListener;

    /**
     * If this stays null, the invoke in getSlotForMessage throws, and that method reports slot -1.
     */
    private static Method getSimIndexMethod;

    private static final String SMS_SMART_UTILS = "com.smartsms.hwcontroller.SmartSmsUtilControl";

    /**
     * interceptSms returns true to block the SMS. isStartDeliverService is read only after a true
     * result, to decide whether the SMS is handed to the deliver service.
     */
    public interface Interceptor {
        // 短信内容拦截
        boolean interceptSms(String sender, String body);

        // 是否拉起短信服务接收短信
        default boolean isStartDeliverService() {
            return true;
        }
    }

    /**
     * The proxy calls this for each delivered SMS. Each handler returns one of the HANDLE_RESULT
     * constants.
     */
    public static class SmartSmsInterceptionCallBack implements SmsInterceptionProxy.Callbacks {

        private final Context context;
        private final Interceptor interceptor;
        private final String serviceName;

        public SmartSmsInterceptionCallBack(Context context, Interceptor interceptor, String serviceName) {
            this.context = context;
            this.interceptor = interceptor;
            this.serviceName = serviceName;
        }

        @Override
        public int handleSmsDeliverAction(Bundle bundle) {
            // 开关关闭，不需要拦截，直接返回
            if (!SmartSmsPrefs.isSmartSmsEnabled()) {
                Logger2.of(TAG).info("Smart sms disabled, handle sms result not block.");
                return HANDLE_RESULT_NOT_BLOCK;
            }
            // serviceName is null when neither deliver service class could be loaded in init; with
            // no service to hand the SMS to, the SMS is left unblocked.
            if (serviceName == null) {
                Logger2.of(TAG).error("handleSmsDeliverAction not found sms deliver service.");
                return HANDLE_RESULT_NOT_BLOCK;
            }
            if (bundle == null) {
                Logger2.of(TAG).info("handleSmsDeliverAction smsInfo is null.");
                // A missing bundle counts as an invalid SMS (-1), not as pass-through (0).
                return HANDLE_RESULT_INVALID;
            }
            try {
                Intent intent = bundle.getParcelable(HANDLE_KEY_AIDL_SMS_INTENT);
                if (intent == null) {
                    Logger2.of(TAG).error("handleSmsDeliverAction: fail to get sms intent");
                    return HANDLE_RESULT_INVALID;
                }
                return handleSmsIntentDetails(intent);
            } catch (Throwable e) {
                // Any failure while handling lets the SMS through unblocked.
                UpdateCallbacks.logThrowable("handleSmsDeliverAction error:", e, Logger2.of(TAG));
                return HANDLE_RESULT_NOT_BLOCK;
            }
        }

        private int handleSmsIntentDetails(Intent intent) {
            if (intent == null) {
                return HANDLE_RESULT_NOT_BLOCK;
            }
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
            // Nothing is intercepted unless the package in HONOR_MMS_PACKAGE_NAME is the default
            // SMS app.
            if (!HONOR_MMS_PACKAGE_NAME.equals(defaultSmsPackage)) {
                return HANDLE_RESULT_NOT_BLOCK;
            }
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                Logger2.of(TAG).info("Response sms is null or empty.");
                return HANDLE_RESULT_NOT_BLOCK;
            }
            // The sender is taken from the first PDU only; the whole SMS is skipped when
            // LogSanitizer ignores that address.
            String sender = messages[0].getDisplayOriginatingAddress();
            if (LogSanitizer.isIgnoredAddress(sender)) {
                return HANDLE_RESULT_NOT_BLOCK;
            }
            // 保存短信获取slot
            int slot = TedSmsInterception.resolveSlot(messages);
            // The receiving SIM's number is pushed into the bind-relationship interceptors here,
            // before interceptors run, so they can use it.
            TedSmsInterception.bindPhoneNumber(slot);
            String body = getMessageBodyFromSmsMessages(messages);
            if (TextUtils.isEmpty(body)) {
                Logger2.of(TAG).info("SmsMessage body is null or empty.");
                return HANDLE_RESULT_NOT_BLOCK;
            }

            // 与近期IP消息重复的短信直接拦截
            if (TedSmsInterception.isDuplicateSms(context, slot, body)) {
                return HANDLE_RESULT_BLOCK;
            }

            if (!interceptor.interceptSms(sender, body)) {
                return HANDLE_RESULT_NOT_BLOCK;
            }
            // This read depends on interceptSms having just run, because the combined interceptor
            // sets its isStartService flag during that call.
            if (interceptor.isStartDeliverService()) {
                // Hand the sms to the mms deliver service; restore the intent if that fails
                String oldAction = intent.getAction();
                ComponentName oldComponentName = intent.getComponent();
                try {
                    intent.setAction(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
                    intent.setComponent(new ComponentName(HONOR_MMS_PACKAGE_NAME, serviceName));
                    context.startService(intent);
                } catch (Throwable throwable) {
                    intent.setAction(oldAction);
                    intent.setComponent(oldComponentName);
                    return HANDLE_RESULT_NOT_BLOCK;
                }
            }
            // The SMS is blocked both after a successful hand-off and when the interceptor asked
            // for no hand-off.
            return HANDLE_RESULT_BLOCK;
        }

        /**
         * 获取短信体内容
         *
         * @param messages messages
         * @return String
         * @throws NullPointerException if any parameter is null
         */
        private String getMessageBodyFromSmsMessages(SmsMessage[] messages) {
            // A single-part SMS is parsed as is. For multi-part SMS, only the parts that
            // isWrappedMessage accepts are joined in order.
            String body;
            if (messages.length == 1) {
                body = parseSmsMessage(messages[0]);
            } else {
                StringBuilder singleMms = new StringBuilder(128);
                for (SmsMessage message : messages) {
                    if (isWrappedMessage(message)) {
                        singleMms.append(parseSmsMessage(message));
                    }
                }
                body = singleMms.toString();
            }
            // Char 12 is form feed; each one becomes a newline. A null body is returned unchanged.
            return body != null ? body.replace((char) 12, '\n') : body;
        }

        /**
         * 解析短信内容
         *
         * @param message message
         * @return String
         */
        private String parseSmsMessage(SmsMessage message) {
            String body = message.getMessageBody();
            if (TextUtils.isEmpty(body)) {
                // When getMessageBody is empty, the raw user data is decoded as ISO-8859-1, one
                // char per byte. With no user data either, the null or empty body is returned as
                // is.
                byte[] userData = message.getUserData();
                if (userData != null && userData.length > 0) {
                    body = new String(userData, StandardCharsets.ISO_8859_1);
                } else {
                    Logger2.of(TAG).info("parse sms message body is null");
                }
            }
            return body;
        }

        @Override
        public int handleWapPushDeliverAction(Bundle bundle) {
            // WAP push is never blocked.
            return HANDLE_RESULT_NOT_BLOCK;
        }

        @Override
        public boolean sendNumberBlockedRecord(Bundle bundle) {
            return false;
        }
    }

    public static void releaseInterception() {
        // Runs without the state lock, so it works even when acquireWithTimeout would refuse.
        unregisterAndClear();
    }

    public static void addCacheVerification(String cHash, VerificationRequest verification) {
        // If the lock is refused, the entry is dropped. A null or empty hash is ignored, and a
        // repeated hash replaces the earlier request.
        if (!state.acquireWithTimeout(0)) {
            return;
        }
        if (!TextUtils.isEmpty(cHash)) {
            cacheVerification.put(cHash, verification);
        }
        state.release();
    }


    /**
     * 添加拦截器
     *
     * @param interceptor interceptor
     */
    public static void addInterceptor(TedSmsInterception.Interceptor interceptor) {
        if (!state.acquireWithTimeout(0)) {
            return;
        }
        synchronized (interceptors) {
            // Uses equals, so adding the same interceptor twice keeps a single entry.
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor);
            }
        }
        state.release();
    }

    /**
     * get interceptors
     *
     * @return interceptors
     */
    public static List getInterceptors() {
        // Returns the live raw list. Callers that iterate must synchronize on it, as the combined
        // interceptor does.
        return interceptors;
    }

    /**
     * 短信去重处理
     *
     * @param context
     * @param slot
     * @param body
     */
    public static boolean isDuplicateSms(Context context, int slot, String body) {
        // True only when an IP message from the last hour has the same receiver as this slot's map
        // entry and the same body hash.
        return findContentSameMessage(context, slot, body);

    }

    public static int resolveSlot(SmsMessage[] messages) {
        // Returns -1 when the slot cannot be determined.
        return getSlotForMessage(messages);
    }

    public static void bindPhoneNumber(int slot) {
        interceptionBindPhoneNumber(slot);
    }

    public static boolean isWrappedMessage(SmsMessage message) {
        return isWrappedSmsMessageValid(message);
    }

    /**
     * 查找近期接收的、收件人与内容哈希都相同的IP消息。
     */
    private static boolean findContentSameMessage(Context context, int slot, String body) {
        try {
            // 获取近1小时内接收的IP短信
            String oneHourAgo = String.valueOf(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1));
            ArrayList<PushMsgDataV2> ipMsgList = SmsThreadQueriesKt.queryIpMessagesByTime(context, oneHourAgo);
            Logger2.of(TAG).info("deduplication ipMsgList size is " + ipMsgList.size());
            if (ipMsgList.isEmpty()) {
                return false;
            }

            // 根据slot，映射到对应的IMSI
            HashMap<Integer, String> slotIMSIMap = SimSlotMap.getSlotImsiMap();
            // A slot of -1, or any slot missing from the map, makes the SMS count as not
            // duplicate.
            if (!slotIMSIMap.containsKey(slot)) {
                Logger2.of(TAG).error("deduplication not contain slot " + slot);
                return false;
            }
            String msgReceiverNumber = slotIMSIMap.get(slot);
            Logger2.of(TAG).debug("deduplication msg imsi is " + msgReceiverNumber);

            // 生成短信内容的哈希值
            String msgHash = StringUtils2.hash(body);
            Logger2.of(TAG).debug("deduplication msm cHash is ".concat(msgHash));

            // Reported each time the check gets this far, whether or not a match follows.
            AppUtils.INSTANCE.reportSmsDeduplication(msgHash);

            // 遍历IP短信
            for (PushMsgDataV2 pushMsg : ipMsgList) {
                Logger2.of(TAG).debug("deduplication pushMsg cHash is " + pushMsg.getcHash());
                // Both tests must pass, and the first message that passes ends the scan with true.
                if (isSameReceiver(pushMsg, msgReceiverNumber) && isContentSame(pushMsg, msgHash)) {
                    Logger2.of(TAG).info("deduplication interception for find same ip message");
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception counts as not duplicate, so the SMS goes on to the interceptors.
            Logger2.of(TAG).error("deduplication message error " + e.getMessage());
        }

        return false;
    }

    /**
     * 判断收件人号码是否相同
     *
     * @param pushMsg
     * @return
     */
    private static boolean isSameReceiver(PushMsgData pushMsg, String msgReceiverNumber) {
        // TextUtils.equals treats two nulls as equal and a single null as different.
        boolean isSameReceiver = TextUtils.equals(pushMsg.getTo(), msgReceiverNumber);
        Logger2.of(TAG).info("isSameReceiver ip msg receiver is " + pushMsg.getTo() + " isSameReceiver " + isSameReceiver);
        return isSameReceiver;
    }

    /**
     * 判断短信内容是否相同
     *
     * @param pushMsg
     * @param msgHash
     * @return
     */
    private static boolean isContentSame(PushMsgData pushMsg, String msgHash) {
        // An IP message with an empty hash never matches.
        return !TextUtils.isEmpty(pushMsg.getcHash()) && msgHash.equals(pushMsg.getcHash());
    }

    public static HashMap<String, VerificationRequest> getCacheVerification() {
        return cacheVerification;
    }

    /**
     * 设置短信验证码key-value
     *
     * @param verification verification
     */
    public static void setCacheVerification(HashMap<String, VerificationRequest> verification) {
        // Replaces the map reference instead of merging, so the caller's map becomes the shared
        // cache. If the lock is refused, the old map stays.
        if (!state.acquireWithTimeout(0)) {
            return;
        }
        cacheVerification = verification;
        state.release();
    }

    /**
     * The first candidate that Class.forName can load wins, and null means none could. init passes
     * the legacy name first.
     */
    private static String getDeliverServiceName(String... service) {
        for (String s : service) {
            try {
                Class.forName(s);
                return s;
            } catch (ClassNotFoundException e) {
                // try the next candidate
            }
        }
        return null;
    }

    private static int getSlotForMessage(SmsMessage[] messages) {
        try {
            // getSimIndex is invoked statically on the first PDU. A non-Integer result, or any
            // exception (a null method included), gives -1.
            Object object = getSimIndexMethod.invoke(null, messages[0]);
            if (object instanceof Integer) {
                int slot = (int) object;
                Logger2.of(TAG).info("message slot is " + object);
                return slot;
            }
        } catch (Exception e) {
            Logger2.of(TAG).error("getSlotForMessage error " + e.getMessage());
        }
        return -1;
    }

    /**
     * Builds the single interceptor the callback sees. It runs the registered interceptors in list
     * order and remembers whether the one that hit allows starting the deliver service.
     */
    private static SmartSmsInterceptionCallBack getSmartSmsInterceptionCallBack(final Context context, String serviceName) {
        Interceptor interceptor = new Interceptor() {
            private boolean isStartService = true;

            @Override
            public boolean interceptSms(String address, String body) {
                Logger2.of(TAG).info("callback interceptSms");
                // The flag resets at each call so that a bind-relationship hit from an earlier SMS
                // does not carry over. The flag is a field of this one instance, so overlapping
                // calls share it.
                isStartService = true;
                // The list is copied under its own lock, so interceptors can be added or removed
                // while this loop runs. The size read outside the lock only sets the initial
                // capacity.
                ArrayList<Interceptor> interceptorList = new ArrayList<>(TedSmsInterception.getInterceptors().size());
                synchronized (TedSmsInterception.getInterceptors()) {
                    interceptorList.addAll(TedSmsInterception.getInterceptors());
                }
                for (Interceptor interceptor : interceptorList) {
                    Logger2.of(TAG).info("start intercept " + interceptor.getClass().getSimpleName());
                    if (interceptor.interceptSms(address, body)) {
                        // 绑定关系拦截器命中时不启动短信服务
                        isStartService = !(interceptor instanceof BindRelationshipSmsInterception);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean isStartDeliverService() {
                Logger2.of(TAG).info("isStartService is " + isStartService);
                return isStartService;
            }
        };
        return new SmartSmsInterceptionCallBack(context, interceptor, serviceName);
    }


    public static void init(Context context) {
        // Non-admin users return here, before the state guard is touched.
        boolean isAdminUser2 = HonorUtil.isAdminUser2();
        boolean isPrivacySpace2 = HonorUtil.isPrivacySpace2(TedSdkLauncher.SdkRuntime.appContext);
        Logger2.of(TAG).info("init adminUser: " + isAdminUser2 + ", isPrivacySpace: " + isPrivacySpace2);
        if (!isAdminUser2) {
            Logger2.of(TAG).warn("init not adminUser");
            return;
        }
        // 检查AdInterceptorProvider是否存在
        boolean adProviderExists = false;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            // Scans this package's providers for the AdInterceptorProvider authority. If the
            // package is not found, adProviderExists stays false and the aim interceptor is added.
            ProviderInfo[] providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo providerInfo : providers) {
                    if (providerInfo.authority.equals("com.hihonor.linker.provider.AdInterceptorProvider")) {
                        Logger2.of("TedPkgUtil").info("com.hihonor.linker.provider.AdInterceptorProvider exist");
                        adProviderExists = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.of("TedPkgUtil")
                    .error("isContentProviderExists provider not found - com.hihonor.linker.provider.AdInterceptorProvider");
        }
        // These objects are built, and bind init runs, on every call, even when beginInit below
        // reports an earlier init and they are dropped.
        BindRelationshipSmsInterception bindRelationshipSmsInterception = new BindRelationshipSmsInterception();
        AimPreprocessorHelper aimPreprocessorHelper = new AimPreprocessorHelper(context);
        bindRelationshipSmsInterception.init(context);
        if (!state.beginInit()) {
            return;
        }
        ClassLoader sysClassLoader = TedSmsInterception.class.getClassLoader();
        try {
            // Tries the current SmsMessageEx name, then the formatted legacy one. A failure is
            // only logged, and the reflective methods that were not resolved stay null.
            Class<?> aClass = ReflectionInvoker.findClass(sysClassLoader, new String[]{SMS_MESSAGE_EX_CLS, HonorUtil.formatPackageName(SMS_MESSAGE_EX_CLS_LEGACY)});
            isWrappedSmsMessageValidMethod = aClass.getMethod("isWrappedSmsMessageValid", SmsMessage.class);
            Class<?> dualDiy = ReflectionInvoker.findClass(sysClassLoader, SMS_SMART_UTILS);
            getSimIndexMethod = dualDiy.getMethod("getSimIndex", SmsMessage.class);
        } catch (Exception exception) {
            Logger2.logThrowable("init SmsMessageEx error:", exception, Logger2.of(TAG));
        }
        String deliverServiceName = getDeliverServiceName(HonorUtil.formatPackageName(SMS_DELIVER_SERVICE_CLS_NAME_LEGACY), SMS_DELIVER_SERVICE_CLS_NAME);

        List interceptors = TedSmsInterception.interceptors;
        // Added first, so it is consulted before the aim check; its hit also stops the hand-off to
        // the deliver service.
        interceptors.add(bindRelationshipSmsInterception);
        if (!adProviderExists) {
            Logger2.of(TAG).info("AdInterceptorProvider is not exist register aimSmsInterception");
            // The method reference gets the default isStartDeliverService, so an aim hit is handed
            // to the deliver service.
            interceptors.add((Interceptor) aimPreprocessorHelper::isAimSms);
        }
        smsInterceptionListener = SmsInterceptionProxy.createSmsInterceptionListener(getSmartSmsInterceptionCallBack(context, deliverServiceName));

        // Init is marked successful before the calls below, which take the same state guard.
        state.markInitSuccess();
        // A non-null persisted cache replaces the in-memory map; a null leaves the existing one.
        HashMap<String, VerificationRequest> cacheMap = VerificationCacheUtil.getVerificationCache(context);
        if (cacheMap != null) {
            setCacheVerification(cacheMap);
        }
        register();
    }

    private static void interceptionBindPhoneNumber(int slot) {
        // With slot -1, or with no phone number from getLine1NumberMethod, no interceptor is
        // updated.
        if (slot == -1) {
            return;
        }
        String phoneNumber = null;
        try {
            if (SimCardUtil.getLine1NumberMethod != null) {
                phoneNumber = (String) SimCardUtil.getLine1NumberMethod.invoke(SimCardUtil.hwTelephonyManager, slot);
            }
            Logger2.of(TAG).debug("smsMessage get phone number is " + phoneNumber);
            synchronized (interceptors) {
                // Every bind-relationship interceptor in the list gets the number, not just the
                // first one.
                for (Interceptor interceptor : interceptors) {
                    if (interceptor instanceof BindRelationshipSmsInterception) {
                        if (phoneNumber != null) {
                            ((BindRelationshipSmsInterception) interceptor).setPhoneNumber(phoneNumber);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // phone number binding is best effort
        }
    }

    private static boolean isWrappedSmsMessageValid(SmsMessage message) {
        // If the method is missing, true is returned and every part is kept. A failed invoke or a
        // non-TRUE result returns false, and that part is left out of the body.
        if (isWrappedSmsMessageValidMethod != null) {
            try {
                Object result = isWrappedSmsMessageValidMethod.invoke(null, message);
                return Boolean.TRUE.equals(result);
            } catch (Throwable throwable) {
                UpdateCallbacks.logThrowable("isWrappedSmsMessageValid error:", throwable, Logger2.of(TAG));
                return false;
            }
        }
        // Means "unknown"
        return true;
    }


    // 初始化短信拦截信息
    private static volatile boolean smsInterceptionSuccess = false;

    /**
     * Clears every interceptor, the built-in ones too. It also unregisters and drops the listener,
     * so register does nothing until init builds a new one.
     */
    private static void unregisterAndClear() {
        synchronized (interceptors) {
            interceptors.clear();
        }
        if (smsInterceptionListener != null) {
            try {
                smsInterceptionListener.unregister(SMART_SMS_PRIORITY);
                Logger2.of(TAG).debug("Release unregister interception success.");
            } catch (Throwable throwable) {
                UpdateCallbacks.logThrowable("Release unregister interception error:", throwable, Logger2.of(TAG));
            }
            smsInterceptionSuccess = false;
            smsInterceptionListener = null;
        }
    }

    public static boolean isInitSuccess() {
        return smsInterceptionSuccess;
    }

    public static void register() {
        // When DeviceSetup is not ready, nothing is registered and the state lock is not taken.
        if (!DeviceSetup.isReady(TedSdkLauncher.SdkRuntime.appContext)) {
            Logger2.of(TAG).info("Smart sms disabled,no need register sms listener.");
            return;
        }
        if (!state.acquireWithTimeout(0)) {
            return;
        }
        // The listener is null until init reaches the createSmsInterceptionListener step, and in
        // that case register changes nothing.
        if (smsInterceptionListener != null) {
            try {
                smsInterceptionListener.register(SMART_SMS_PRIORITY);
                smsInterceptionSuccess = true;
                Logger2.of(TAG).debug("Register interception success.");
            } catch (Throwable throwable) {
                UpdateCallbacks.logThrowable("Register interception error:", throwable, Logger2.of(TAG));
                smsInterceptionSuccess = false;
            }
        }
        state.release();
    }

    public static void release() {
        // Only hands the state guard a ScheduledTask. It does not unregister or clear
        // interceptors; releaseInterception does that.
        state.releaseWhenIdle(new ScheduledTask(5));
    }

    /**
     * 移除拦截器
     *
     * @param interceptor interceptor
     */
    public static void removeInterceptor(TedSmsInterception.Interceptor interceptor) {
        if (!state.acquireWithTimeout(0)) {
            return;
        }
        synchronized (interceptors) {
            interceptors.remove(interceptor);
        }
        state.release();
    }

    public static void unregister() {
        if (!state.acquireWithTimeout(0)) {
            return;
        }
        // Unlike unregisterAndClear, this keeps the listener, so a later register can reuse it.
        if (smsInterceptionListener != null) {
            try {
                smsInterceptionListener.unregister(SMART_SMS_PRIORITY);
                Logger2.of(TAG).debug("Unregister interception success.");
            } catch (Throwable throwable) {
                UpdateCallbacks.logThrowable("Unregister interception error:", throwable, Logger2.of(TAG));
            }
            smsInterceptionSuccess = false;
        }
        state.release();
    }
}
