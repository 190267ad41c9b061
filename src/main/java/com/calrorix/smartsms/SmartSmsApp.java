/*
 * Bootstraps the application process: it installs a crash handler that logs and reports, then
 * either only sets up logging when running under its own package name, or performs the full SDK
 * start-up. That start-up swaps the ActivityThread's instrumentation for a plugin proxy and points
 * Resources at this class loader. It then fills shared static state in the SDK runtime, the color
 * map, the cipher, the analytics, dotting and SIM-slot holders, and marks several caches prepared.
 * Last, it sets HTTP and RxJava defaults and reports how long start-up took. Later steps read
 * values that earlier steps stored, so the order of the steps matters.
 */
package com.calrorix.smartsms;

import android.app.Instrumentation;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;
import com.hihonor.intelligentmessage.R;
import com.calrorix.sms.framework.core.PluginProxyInstrumentation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.Analytics;
import unnamed.TopNumberCache;
import unnamed.CommonUtils;
import unnamed.DesCipher;
import unnamed.DeviceSetup;
import unnamed.DeviceUtil;
import unnamed.DottingManager;
import unnamed.EbgProvider;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import unnamed.ErrorHandlerImpl;
import unnamed.EventBus;
import okhttp3.EventListener;
import unnamed.HttpClientFactory;
import unnamed.ExpiringLock;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LinkerInfo;
import unnamed.Logger2;
import unnamed.HonorUtil;
import unnamed.NumberCache;
import unnamed.NumberRepository;
import unnamed.PackageUtilsKt;
import unnamed.PrefsUtil;
import unnamed.ReflectionInvoker;
import unnamed.SdkService;
import unnamed.ServiceRespMapper;
import unnamed.SimSlotMap;
import unnamed.SmartSmsPrefs;
import unnamed.StringUtils2;
import unnamed.TedParserFacade;
import unnamed.TedSdkLauncher;
import unnamed.UpdaterLog;

/**
 * Application subclass whose onCreate does all process-wide set-up; the two private helpers are
 * called from it before any SDK state is written.
 */
public class SmartSmsApp extends AppContextHolder {

    /**
     * Runs on the main thread; only the telephony registration task is handed to the shared
     * executor. The reflective, identifier and color steps catch and log their own errors so
     * start-up can continue past them.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        String packageName = this.getPackageName();
        // The handler that was default before is captured so the new logger can pass each crash on
        // to it after logging and reporting.
        Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger(defaultExceptionHandler));
        // When the process runs under this exact package name, only the logger is set up and
        // everything below is skipped; the full SDK start-up runs only under other package names.
        if ("com.hihonor.intelligentmessage".equals(packageName)) {
            TedSdkLauncher.SdkRuntime.initLogger();
            return;
        }
        // Done first, ahead of any SDK state, so activities started afterwards go through the
        // proxy instrumentation; both helpers swallow their own failures.
        hookInstrumentation();
        setClassLoaderToResource();
        Context appContext = this.getBaseContext();
        ThreadPoolExecutor _executor = TedSdkLauncher.SdkRuntime.executor;
        Log.w("TedSdk", "Begin load sdk, version:9053305");
        // Start time for the consumeTime value reported at the end of onCreate.
        long beginTime = System.currentTimeMillis();
        TedSdkLauncher.UserPresentReceiver previousReceiver = TedSdkLauncher.UserPresentReceiver.receiver;
        // The USER_PRESENT receiver is registered only while DeviceSetup reports the device as not
        // provisioned, and it is kept in a static field on the receiver class.
        if (!DeviceSetup.isProvisioned(appContext)) {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
            TedSdkLauncher.UserPresentReceiver.receiver = new TedSdkLauncher.UserPresentReceiver();
            // From API 33 a runtime receiver must be declared exported or not exported; the
            // exported flag is passed there, and older versions use the two-argument overload.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(TedSdkLauncher.UserPresentReceiver.receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                appContext.registerReceiver(TedSdkLauncher.UserPresentReceiver.receiver, intentFilter);
            }
            Logger2.forTag("TedSdk").info("register user present receiver.");
        }
        // appContext, sdkService and versionCode are stored here because the analytics block below
        // reads them back from SdkRuntime rather than from local variables.
        TedSdkLauncher.SdkRuntime.appContext = appContext;
        TedSdkLauncher.SdkRuntime.sdkService = new SdkService(appContext);
        TedSdkLauncher.SdkRuntime.versionCode = 9053305;
        int[] paletteColors = CommonUtils.PALETTE_COLORS;
        int[] numberColors = CommonUtils.NUMBER_COLORS;
        int[] menuColors = CommonUtils.MENU_COLORS;
        int[] buttonColors = CommonUtils.BUTTON_COLORS;
        String buttonColorValue;
        // Builds three strings, one each for number, menu and button colors, by resolving each
        // resource color array and merging it with the palette colors. If any lookup throws, the
        // error is logged and the map keeps only the entries added so far, possibly none, but it
        // is still assigned, so colorMap is never null after this block.
        synchronized (StringUtils2.class) {
            Intrinsics.checkNotNullParameter(appContext, "context");
            final HashMap map = new HashMap(3);
            try {
                int[] paletteColorValues = StringUtils2.getColors(appContext.getResources(), paletteColors);
                String mergedNumberColors = StringUtils2.mergeColors(StringUtils2.getColors(appContext.getResources(), numberColors), paletteColorValues);
                map.put("number_color", mergedNumberColors);
                String mergedMenuColors = StringUtils2.mergeColors(StringUtils2.getColors(appContext.getResources(), menuColors), paletteColorValues);
                map.put("menu_color", mergedMenuColors);
                String mergedButtonColors = StringUtils2.mergeColors(StringUtils2.getColors(appContext.getResources(), buttonColors), paletteColorValues);
                map.put("button_color", mergedButtonColors);
            } catch (Throwable colorError) {
                Logger2.forTag("AbsurdColor").error("init color map error:" + colorError);
            }
            StringUtils2.colorMap = map;
        }
        // The null check is the Kotlin lateinit guard; throwUninitializedPropertyAccessException
        // always throws, so the following throw null is never reached. button_color can still be
        // null here when the block above failed before storing it.
        synchronized (StringUtils2.class) {
            HashMap colorMap = StringUtils2.colorMap;
            if (colorMap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colorMap");
                throw null;
            }
            buttonColorValue = (String) colorMap.get("button_color");
        }

        Logger2.forTag("TedDes").info("init sign");

        // Must follow the color map set-up, since the key is read from it; the encrypted UDID set
        // up next is later copied into both parameter maps.
        DesCipher.key = buttonColorValue;
        AppUtils2.initEncryptedUdid();
        TedSdkLauncher.SdkRuntime.initLogger();
        // The identifier falls back in three steps: first the advertising ID, then Settings.Secure
        // android_id when the first is empty or its lookup threw, and finally the literal
        // "Unknown". For example, a null ad info and an empty android_id yield "Unknown".
        String deviceId = null;
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            if (adInfo != null) {
                deviceId = adInfo.id;
            }
        } catch (Exception e) {
            Logger2.forTag("TedSdk").info("make ad id error:" + e);
        }
        if (StringUtils2.isEmpty(deviceId)) {
            try {
                deviceId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
            } catch (Exception e2) {
                Logger2.forTag("TedSdk").info("make android id error:" + e2);
            }
        }
        if (StringUtils2.isEmpty(deviceId)) {
            Logger2.forTag("TedSdk").info("make device id failed, device id is null or empty.");
            deviceId = "Unknown";
        }
        TedSdkLauncher.SdkRuntime.sdkVersion = deviceId;
        // Runs only when the gate's beginInit allows it. The helper class is loaded by name with
        // UpdaterLog's class loader, and its isOverseas(Context) method is cached before
        // checkOverseas uses it. Any throwable marks the gate failed instead of successful.
        ExpiringLock initGate = UpdaterLog.initGate;
        if (initGate.beginInit()) {
            try {
                Class<?> cls = Class.forName("com.smartsms.util.SmartSmsUtils", true, UpdaterLog.class.getClassLoader());
                UpdaterLog.isOverseasMethod = cls.getMethod("isOverseas", Context.class);
                UpdaterLog.checkOverseas(appContext);
                initGate.markInitSuccess();
            } catch (Throwable overseasError) {
                initGate.markInitFailed();
                Logger2.logFailure("Init smart sms util error:", overseasError, Logger2.forTag("TedOverseasUtil"));
            }
        }

        // Initialised under the SmartSmsPrefs class lock, so concurrent callers that lock on that
        // class do not see a half-initialised helper.
        synchronized (SmartSmsPrefs.class) {
            SmartSmsPrefs.helper.init(appContext);
        }
        // Telephony registration runs asynchronously on the shared executor, so later steps may
        // finish before it does.
        TedSdkLauncher.SdkRuntime.executor.submit(new TedSdkLauncher.TelephonyRegisterTask());
        Context sdkContext = TedSdkLauncher.SdkRuntime.appContext;
        int versionCode = TedSdkLauncher.SdkRuntime.versionCode;
        // The whole analytics set-up runs only when its gate allows it, and success is marked only
        // at the end of the block, so a throw anywhere in between leaves the gate unmarked.
        if (Analytics.initGate.beginInit()) {
            // The same readiness flag drives both Analytics.reportEnabled and
            // HiAnalyticTools.enableReport further down.
            boolean reportEnabled = DeviceSetup.isReady(sdkContext);
            Analytics.reportEnabled.set(reportEnabled);
            HiAnalyticTools.enableLog(sdkContext);
            String reportDataUrl = sdkContext.getString(R.string.sms_report_data);
            String reportDataTedUrl = sdkContext.getString(R.string.sms_report_data_ted);
            Analytics.appVersionCode = PackageUtilsKt.getVersionCode(sdkContext);
            String buildId = Build.ID;
            int sdkInt = Build.VERSION.SDK_INT;
            String model = Build.MODEL;
            String brand = Build.BRAND;
            Analytics.sdkVersion = versionCode;
            Analytics.deviceName = DeviceUtil.getDeviceName(sdkContext);
            // Common fields sent with analytics uploads; the version code and process id are
            // stored as strings.
            HashMap<String, String> uploadParams = Analytics.baseParams;
            uploadParams.put("AppVersion", String.valueOf(PackageUtilsKt.getVersionCode(sdkContext)));
            uploadParams.put("TedApkVersion", String.valueOf(versionCode));
            uploadParams.put("ROMVersion", DeviceUtil.buildId());
            uploadParams.put("AndroidVersion", String.valueOf(sdkInt));
            uploadParams.put("Model", model);
            uploadParams.put("Brand", brand);
            uploadParams.put("UDID", AppUtils2.udid);
            uploadParams.put("mms_pid", String.valueOf(android.os.Process.myPid()));
            // The stored number list is overwritten only when Analytics.numberList is non-empty
            // and differs from it. For example, stored "a" and current "b" writes "b", while an
            // empty current value leaves the preference untouched.
            String prefsValue = PrefsUtil.getString(sdkContext, "KEY_numberlist");
            if (!TextUtils.isEmpty(Analytics.numberList) && !Analytics.numberList.equals(prefsValue)) {
                PrefsUtil.putString(sdkContext, "KEY_numberlist", Analytics.numberList);
            }

            // Second parameter map, carrying the UDID, device identifier, model, alias name, both
            // versions and the process id.
            HashMap<String, String> colorParams = Analytics.extraParams;
            colorParams.put("udid", AppUtils2.udid);
            colorParams.put("oaid", DeviceUtil.getDeviceIdentifier(sdkContext));
            colorParams.put("device_type", model);
            colorParams.put("deviceAliasName", DeviceUtil.getDeviceName(sdkContext));
            colorParams.put("mms_version", String.valueOf(PackageUtilsKt.getVersionCode(sdkContext)));
            colorParams.put("smart_mms_version", String.valueOf(versionCode));
            colorParams.put("mms_pid", String.valueOf(android.os.Process.myPid()));
            // Same lateinit guard as above; menu_color may be null if the color map was built only
            // partly.
            HashMap colorMap = StringUtils2.colorMap;
            if (colorMap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colorMap");
                throw null;
            }
            String menuColorValue = (String) colorMap.get("menu_color");
            DottingManager.appId = reportDataTedUrl;
            DottingManager.channelId = reportDataTedUrl;
            // The last report time is reset to zero and the enabled flag is recomputed from the
            // same readiness check used for analytics.
            DottingManager.lastReportTime = 0L;
            DottingManager.colorValue = menuColorValue;
            DottingManager.enabled.set(DeviceSetup.isReady(sdkContext));
            // All three configurations (operation, maintenance and diff) use the same collect URL
            // from resources.
            HiAnalyticsConfig operConfig = new HiAnalyticsConfig.Builder().setCollectURL(reportDataUrl).build();
            HiAnalyticsConfig maintConfig = new HiAnalyticsConfig.Builder().setCollectURL(reportDataUrl).build();
            HiAnalyticsConfig diffConfig = new HiAnalyticsConfig.Builder().setCollectURL(reportDataUrl).build();
            Analytics.instance = new HiAnalyticsInstance.Builder(sdkContext)
                    .setOperConf(operConfig)
                    .setMaintConf(maintConfig)
                    .setDiffConf(diffConfig)
                    .setAppBrandId(sdkContext.getPackageName())
                    .setHansetBrandId(brand)
                    .setHandsetManufacturer(Build.MANUFACTURER)
                    .setAppId("com.hihonor.intelligentmessage")
                    .create("intelligentmessage");
            HiAnalyticTools.enableReport(reportEnabled);
            // Reflective SIM-slot set-up, gated separately. getDefault is static, so it is invoked
            // with a null receiver; the line-number method is cached from the class that findClass
            // returns for the given names. The two optional classes have their methods cached only
            // when findClass returns a non-null class. If the first class is null, getMethod
            // throws a NullPointerException, which the catch turns into markInitFailed.
            ExpiringLock slotGate = SimSlotMap.gate;
            if (slotGate.beginInit()) {
                SimSlotMap.telephonyManager = (TelephonyManager) sdkContext.getSystemService("phone");
                ClassLoader classLoader = SimSlotMap.class.getClassLoader();
                try {
                    Class<?> telClass = ReflectionInvoker.findClass(classLoader,
                            "com.hihonor.android.telephony.HwTelephonyManager",
                            "android.telephony.HwTelephonyManager");
                    Method getDefaultMethod = telClass.getMethod("getDefault");
                    Object hwTelephonyManagerDefault = getDefaultMethod.invoke(null);
                    SimSlotMap.hwTelephonyDefault = hwTelephonyManagerDefault;
                    SimSlotMap.line1Method = telClass.getMethod("getLine1NumberFromImpu", Integer.TYPE);
                    Class<?> teImlClass = ReflectionInvoker.findClass(classLoader, "com.hihonor.android.telephony.TelephonyManagerEx",
                            HonorUtil.formatPackageName("com.hu%si.android.telephony.TelephonyManagerEx"));
                    if (teImlClass != null) {
                        SimSlotMap.subscriberIdMethod = teImlClass.getMethod("getSubscriberId", TelephonyManager.class, Integer.TYPE);
                    }
                    Class<?> subEmxClass = ReflectionInvoker.findClass(classLoader, "com.hihonor.android.telephony.SubscriptionManagerEx",
                            HonorUtil.formatPackageName("com.hu%si.android.telephony.SubscriptionManagerEx"));
                    if (subEmxClass != null) {
                        SimSlotMap.subIdMethod = subEmxClass.getMethod("getSubId", Integer.TYPE);
                    }
                    Class<?> msgClass = ReflectionInvoker.findClass(classLoader, "com.android.mms.ui.MessageUtils");
                    if (msgClass != null) {
                        // Only checks that the method exists; the result is not kept
                        msgClass.getMethod("getSlotIdBySubId", Integer.TYPE);
                    }
                    slotGate.markInitSuccess();
                } catch (Exception initError) {
                    slotGate.markInitFailed();
                    ServiceRespMapper.logError("init error: ", initError, Logger2.forTag("HaReportHelperUtil"));
                }
            }
            // Registered before the analytics gate is marked successful, so both happen only on a
            // full pass through the block.
            EventBus.listener = AppUtils.INSTANCE;
            Analytics.initGate.markInitSuccess();
        }
        // These preparation calls run even when the analytics gate blocked or skipped the block
        // above.
        NumberRepository.numLogger.markPrepared();
        ExpiringLock ebgGate = EbgProvider.logger;
        // EbgProvider is marked prepared and given its value only when LinkerInfo reports a link;
        // otherwise both are left as they were.
        if (LinkerInfo.isLinked()) {
            EbgProvider.logger.markPrepared();
            EbgProvider.simSlot = 9053305;
        }
        NumberCache.logger.markPrepared();
        TopNumberCache.registry.markPrepared();
        TedParserFacade.gate.markPrepared();
        // The factory returns EventListener.NONE for every call, so HTTP calls made through the
        // factory's clients emit no listener events.
        EventListener.Factory eventListenerFactory = call -> EventListener.NONE;
        HttpClientFactory.defaultTimeout = 9053305;
        HttpClientFactory.eventListenerFactory = eventListenerFactory;
        // Replaces RxJava's default, which hands errors it cannot deliver to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new ErrorHandlerImpl());
        // Elapsed milliseconds as text; for example, a start at 1000 and an end at 1250 give
        // "250".
        String consumeTime = String.valueOf(System.currentTimeMillis() - beginTime);

        Logger2.forTag("PluginReport").info("reportPluginLoadMonitor");
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("eventName", "plugin_load_monitor");
        reportParams.put("consumeTime", consumeTime);
        Analytics.report("884901010038", reportParams);
    }

    // Replaces the ActivityThread's instrumentation with a plugin proxy wrapping the current one
    private void hookInstrumentation() {
        try {
            Object activityThreadClassInstance;
            // currentActivityThread is a static method, so it is called on the class alone. A
            // failed class lookup is only logged; the call that follows then throws, the outer
            // catch sets null, and the method returns early.
            try {
                ReflectionInvoker reflectionInvoker = new ReflectionInvoker();
                try {
                    reflectionInvoker.clazz = Class.forName("android.app.ActivityThread", true, ReflectionInvoker.class.getClassLoader());
                } catch (ClassNotFoundException classError) {
                    Logger2.forTag("Reflector").error("Reflect for class fail:android.app.ActivityThread");
                }
                reflectionInvoker.call("currentActivityThread");
                activityThreadClassInstance = reflectionInvoker.result();
            } catch (Throwable getCurrentActivityThreadError) {
                Log.e("ActivityThreadProxy", "get currentActivityThread fail");
                activityThreadClassInstance = null;
            }
            // Without the ActivityThread or its instrumentation there is nothing to wrap, so the
            // hook is skipped silently apart from the earlier log.
            if (activityThreadClassInstance == null) {
                return;
            }
            Instrumentation instrInstance;
            try {
                ReflectionInvoker forInstance = ReflectionInvoker.of(activityThreadClassInstance);
                forInstance.call("getInstrumentation");
                instrInstance = (Instrumentation) forInstance.result();
            } catch (Throwable e) {
                Log.e("ActivityThreadProxy", "getInstrumentation fail");
                instrInstance = null;
            }
            if (instrInstance == null) {
                return;
            }
            // If the current instrumentation has a non-null tedBaseLinkInstrumentation field, that
            // inner instance becomes the parent, so the proxy wraps it rather than the object that
            // holds it. A missing field or any other failure here is ignored, and the current
            // instrumentation is kept.
            try {
                ReflectionInvoker fieldGetter = ReflectionInvoker.of(instrInstance);
                fieldGetter.selectField("tedBaseLinkInstrumentation");
                Object fieldTarget = fieldGetter.target;
                fieldGetter.requireMember(fieldTarget, fieldGetter.field, "Field");
                Object fieldValue;
                try {
                    fieldValue = fieldGetter.field.get(fieldTarget);
                } catch (Throwable getError) {
                    throw new ReflectionInvoker.ReflectException(getError);
                }
                Instrumentation baseInstrument = (Instrumentation) fieldValue;
                if (baseInstrument != null) {
                    instrInstance = baseInstrument;
                }
            } catch (Throwable ignored) {
            }
            Log.d("SmartSmsApp", "parent instrumentation=" + instrInstance);
            // The proxy is built around the chosen parent and written into the ActivityThread's
            // mInstrumentation field; a failed write is wrapped as a ReflectException.
            PluginProxyInstrumentation pluginInstrument = new PluginProxyInstrumentation(instrInstance);
            ReflectionInvoker setter = ReflectionInvoker.of(activityThreadClassInstance);
            setter.selectField("mInstrumentation");
            Object setterTarget = setter.target;
            setter.requireMember(setterTarget, setter.field, "Field");
            try {
                setter.field.set(setterTarget, pluginInstrument);
            } catch (Throwable setError) {
                throw new ReflectionInvoker.ReflectException(setError);
            }
            Log.i("SmartSmsApp", "Hook Instrumentation ok.");
        } catch (Throwable hookError) {
            Log.e("SmartSmsApp", "hookInstrumentation error:" + hookError);
        }
    }

    /**
     * Writes the application class loader into the Resources object's mClassLoader field by
     * reflection; when the field is missing or cannot be set, only a warning is logged.
     */
    private void setClassLoaderToResource() {
        try {
            Resources resources = getResources();
            ReflectionInvoker resourceInvoker = ReflectionInvoker.of(resources);
            resourceInvoker.selectField("mClassLoader");
            ClassLoader classLoader = getClassLoader();
            Object target = resourceInvoker.target;
            resourceInvoker.requireMember(target, resourceInvoker.field, "Field");
            try {
                resourceInvoker.field.set(target, classLoader);
            } catch (Throwable setError) {
                throw new ReflectionInvoker.ReflectException(setError);
            }
        } catch (Throwable error) {
            Log.w("SmartSmsApp", "Set classloader to resource error:" + error);
        }
    }
}
