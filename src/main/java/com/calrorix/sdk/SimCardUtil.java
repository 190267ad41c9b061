package com.calrorix.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calrorix.network.ServiceResp;
import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.model.TedRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import unnamed.AppUtils2;
import unnamed.CachedDrawableLoader;
import unnamed.CallbackObserver;
import unnamed.DeviceUtil;
import unnamed.ExpiringLock;
import unnamed.LogSanitizer;
import unnamed.Logger2;
import unnamed.ReflectionInvoker;
import unnamed.RequestParams;
import unnamed.RequestSigner;
import unnamed.ResponseSupplier;
import unnamed.ServiceClient;
import unnamed.SimSlotMap;
import unnamed.SimStateChangeTask;
import unnamed.StatusRequest;
import unnamed.TedActionDispatcher;
import unnamed.TedSdkLauncher;

/**
 * Keeps the AIM service told which phone numbers this device's SIM cards have, so AIM messages
 * reach them: the numbers are sent to aim/status whenever they change (SIM state, switch turned
 * on, network back after a failed report) and withdrawn through aim/phone_clean when smart SMS is
 * switched off. The last list sent is kept in the record table. Every report takes a token; a
 * report overtaken by a newer one gives up with TokenMismatchException.
 */
public final class SimCardUtil {
    private static final String TAG = "SimCardUtil";
    private static final String RECORD_TAG = "SimCardUtil.aim_numbers";
    /** Event of triggerAimUpdate: smart SMS switched on, and off. */
    public static final int EVENT_SWITCH_ON = 101;
    public static final int EVENT_SWITCH_OFF = 102;

    public static final ExpiringLock stateLock = new ExpiringLock(TAG, false);
    public static final AtomicLong tokenCounter = new AtomicLong();
    public static final Type type = new TypeToken<ArrayList<String>>() {
    }.getType();
    private static final Gson gson = new Gson();

    public static volatile ServiceClient reporter;
    public static volatile TedRecordDao recordDao;
    /** Reports are sent only while smart SMS is on and the device is ready. */
    public static volatile boolean listening;
    /** The server has the current list; cleared by a failed report so the network retries it. */
    public static volatile boolean initialized;
    public static volatile List<String> aimNumbers = new ArrayList<>();
    public static volatile CallbackObserver pendingRequest;
    public static volatile Object pendingTask;
    public static volatile SimStateReceiver simStateReceiver;

    public static volatile Object hwTelephonyManager;
    public static volatile Method getLine1NumberMethod;
    public static volatile Method getSubIdMethod;
    public static volatile Method getSubscriberIdMethod;
    public static volatile Method getSimOperatorMethod;

    /** A newer report started while this one waited. */
    public static final class TokenMismatchException extends Exception {
        public TokenMismatchException(String message) {
            super(message);
        }
    }

    /** Maps a report token to the report, run under stateLock; see SimStateChangeTask. */
    public static final class TokenGuardedUpdate implements Function<Long, Long> {
        public final int simState;

        public TokenGuardedUpdate(int simState) {
            this.simState = simState;
        }

        @Override
        public Long apply(Long token) throws Throwable {
            Logger2.tag(TAG).info("report numbers, sim state:" + simState + " token:" + token);
            // A busy lock answers -101 (ResponseSupplier 0) instead of waiting.
            return (Long) AppUtils2.withLockTimeout(stateLock, 0L, new CachedDrawableLoader(3, token),
                    new ResponseSupplier(0));
        }
    }

    /** SIM inserted, loaded or removed: report again after the state settles. */
    public static final class SimStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction())) {
                return;
            }
            String simState = intent.getStringExtra("ss");
            int state = "LOADED".equals(simState) ? 1 : "ABSENT".equals(simState) ? 0 : -1;
            if (state < 0) {
                return;
            }
            TedSdkLauncher.submitTask(new SimStateChangeTask(state, simState, 30L));
        }
    }

    /** Network back: a report that failed earlier is sent again. */
    public static final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            if (listening && !initialized) {
                Logger2.tag(TAG).info("network available, retry report");
                TedSdkLauncher.submitTask(new SimStateChangeTask(1, null, 30L));
            }
        }
    };

    private SimCardUtil() {
    }

    public static void initAimNumberList(TedRecordDao dao) {
        TedRecord record = dao.query(RECORD_TAG);
        if (record != null && !TextUtils.isEmpty(record.getData())) {
            List<String> stored = gson.fromJson(record.getData(), type);
            aimNumbers = stored == null ? new ArrayList<>() : stored;
        }
        Logger2.tag(TAG).info("stored aim numbers:" + aimNumbers.size());
    }

    public static void initTelephony(Context context) {
        ClassLoader loader = SimCardUtil.class.getClassLoader();
        Class<?> tel = ReflectionInvoker.findClass(loader, "com.hihonor.android.telephony.HwTelephonyManager",
                "android.telephony.HwTelephonyManager");
        if (tel != null) {
            try {
                hwTelephonyManager = tel.getMethod("getDefault").invoke(null);
                getLine1NumberMethod = tel.getMethod("getLine1NumberFromImpu", int.class);
            } catch (Throwable t) {
                Logger2.tag(TAG).warn("HwTelephonyManager error:" + t);
            }
        }
        Class<?> ex = ReflectionInvoker.findClass(loader, "com.hihonor.android.telephony.TelephonyManagerEx");
        if (ex != null) {
            try {
                getSubscriberIdMethod = ex.getMethod("getSubscriberId", TelephonyManager.class, int.class);
            } catch (Throwable t) {
                Logger2.tag(TAG).warn("TelephonyManagerEx error:" + t);
            }
        }
        Class<?> sub = ReflectionInvoker.findClass(loader, "com.hihonor.android.telephony.SubscriptionManagerEx");
        if (sub != null) {
            try {
                getSubIdMethod = sub.getMethod("getSubId", int.class);
            } catch (Throwable t) {
                Logger2.tag(TAG).warn("SubscriptionManagerEx error:" + t);
            }
        }
        try {
            getSimOperatorMethod = TelephonyManager.class.getMethod("getSimOperator");
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("getSimOperator error:" + t);
        }
    }

    /** The SIM's PLMN (MCC+MNC) and IMSI for the subscription; null when unknown. */
    public static String[] getPlmnAndImsi(int subId) {
        Context context = TedSdkLauncher.SdkRuntime.appContext;
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= 24) {
                tm = tm.createForSubscriptionId(subId);
            }
            String plmn = getSimOperatorMethod != null ? (String) getSimOperatorMethod.invoke(tm) : tm.getSimOperator();
            String imsi = getSubscriberIdMethod != null
                    ? (String) getSubscriberIdMethod.invoke(null, tm, subId) : tm.getSubscriberId();
            return new String[]{plmn == null ? "" : plmn, imsi == null ? "" : imsi};
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("getPlmnAndImsi error:" + t);
            return null;
        }
    }

    private static RequestParams deviceParams() {
        Context context = TedSdkLauncher.SdkRuntime.appContext;
        return new RequestParams(System.currentTimeMillis(), AppUtils2.udid,
                context == null ? Build.MODEL : DeviceUtil.getDeviceName(context),
                String.valueOf(TedSdkLauncher.SdkRuntime.versionCode));
    }

    /**
     * Sends the current numbers when they differ from the last list sent (or that one was not
     * acknowledged). Runs under stateLock. Returns the token.
     */
    public static Long reportAimNumbers(Long token) throws TokenMismatchException {
        if (token != tokenCounter.get()) {
            throw new TokenMismatchException("token " + token + " replaced by " + tokenCounter.get());
        }
        if (!listening || reporter == null) {
            Logger2.tag(TAG).info("not listening, skip report");
            return token;
        }
        List<String> numbers = new ArrayList<>();
        for (Map.Entry<Integer, String> e : SimSlotMap.getSlotPhoneMap().entrySet()) {
            String n = LogSanitizer.normalizeNumber(e.getValue());
            if (!TextUtils.isEmpty(n) && !numbers.contains(n)) {
                numbers.add(n);
            }
        }
        Collections.sort(numbers);
        if (initialized && numbers.equals(aimNumbers)) {
            return token;
        }
        StatusRequest status = new StatusRequest(deviceParams(), numbers);
        status.sign = RequestSigner.sign(status, StatusRequest.class, "AimStatusReq");
        ServiceResp<Void> resp = reporter.api.updateStatus(status)
                .timeout(30L, TimeUnit.SECONDS).blockingGet();
        if (resp == null || resp.getCode() != 0) {
            initialized = false;
            Logger2.tag(TAG).warn("report numbers failed, code:" + (resp == null ? "null" : resp.getCode()));
            return token;
        }
        aimNumbers = numbers;
        initialized = true;
        TedRecordDao dao = recordDao;
        if (dao != null) {
            dao.insert(new TedRecord(RECORD_TAG, gson.toJson(numbers), System.currentTimeMillis()));
        }
        Logger2.tag(TAG).info("report numbers success, size:" + numbers.size());
        return token;
    }

    /** The switch changed (EVENT_SWITCH_ON / EVENT_SWITCH_OFF); the work runs under stateLock. */
    public static void triggerAimUpdate(int event) {
        Single.just(event).map(new TedActionDispatcher(6))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(result -> Logger2.tag(TAG).info("aim update done, event:" + event),
                        new TedActionDispatcher(5));
    }

    /**
     * The locked part of triggerAimUpdate: switched on, the numbers are reported afresh; switched
     * off, the server forgets this device's numbers and the stored list is dropped.
     */
    public static void onAimReportResult(int event) {
        if (event == EVENT_SWITCH_ON) {
            initialized = false;
            TedSdkLauncher.submitTask(new SimStateChangeTask(1, null, 30L));
            return;
        }
        if (event != EVENT_SWITCH_OFF || reporter == null) {
            return;
        }
        tokenCounter.incrementAndGet();
        try {
            unnamed.SignedCleanDataRequest clean = new unnamed.SignedCleanDataRequest(deviceParams());
            clean.signature = RequestSigner.sign(clean, RequestParams.class, "AimCleanDataReq");
            ServiceResp<Void> resp = reporter.api.cleanPhone(clean)
                    .timeout(30L, TimeUnit.SECONDS).blockingGet();
            Logger2.tag(TAG).info("clean numbers code:" + (resp == null ? "null" : resp.getCode()));
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("clean numbers error:" + t);
            return;
        }
        aimNumbers = new ArrayList<>();
        initialized = false;
        TedRecordDao dao = recordDao;
        if (dao != null) {
            dao.delete(RECORD_TAG);
        }
    }
}
