/*
 * Starts, stops and reports on the smart SMS SDK's many subsystems, all held in static fields.
 * SdkRuntime keeps the shared context, version, load time and a single-thread executor.
 * initSecondary reads that context and brings up each subsystem behind its own ExpiringLock; a
 * failure is logged and marked on that lock without stopping the others, and the total time is
 * then reported. release tears the same subsystems down, shuts down the executor and the RxJava
 * schedulers, unregisters the receiver and telephony listeners, and reports its own timing.
 * appContext must be set before initSecondary runs, and release undoes the telephony registration
 * only if TelephonyRegisterTask has run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.hihonor.intelligentmessage.R;
import com.calrorix.sdk.SimCardUtil;
import com.calrorix.sdk.sms.listener.AimWhiteListHelper;
import com.calrorix.sdk.sms.listener.TedSmsInterception;
import com.calrorix.sms.db.TedSmartSmsDB;
import com.calrorix.sms.model.TedModelResolver;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.Level;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * 智能短信SDK启动类
 */
public final class TedSdkLauncher {

    /**
     * Process-wide runtime state shared by the launcher, its tasks and release(); the fields are
     * volatile or final because they can be written on one thread and read on another.
     */
    public static final class SdkRuntime {
        public static volatile String sdkVersion;
        public static volatile int versionCode;
        /**
         * Captured once, when SdkRuntime is first loaded; initSecondary subtracts it to log the
         * time since SDK load.
         */
        public static final long startTime = System.currentTimeMillis();
        /**
         * One core thread and at most one thread, so every runnable given to submitTask, and the
         * IMSI scan, runs one after another; release() shuts it down, and after that those
         * submissions no longer run.
         */
        public static final ThreadPoolExecutor executor =
                NamedExecutors.newExecutor("TedInit", 1, 1, 0L, TimeUnit.MINUTES, false);
        @SuppressLint("StaticFieldLeak")
        public static volatile Context appContext;
        @SuppressLint("StaticFieldLeak")
        public static volatile SdkService sdkService;

        /**
         * Sets the root builder's minimum to the integer value of Logger2's configured level, then
         * attaches the shared handler with a freshly configured LogFormatter.
         */
        public static void initLogger() {
            Logger2.logVersion = 9053305;
            Level level = Logger2.level;
            Logger2.LogBuilder rootBuilder = Logger2.rootBuilder;
            rootBuilder.minLevel = level.intValue();
            Handler handler = Logger2.handler;
            rootBuilder.addHandler(handler);
            LogFormatter.Config formatterConfig = new LogFormatter.Config();
            handler.setFormatter(new LogFormatter(formatterConfig));
        }

        /**
         * Uses appContext for the receiver and SIM cleanup, so it must still be set when release
         * runs. Each subsystem lock gets its cleanup action through releaseWhenIdle, and the
         * elapsed milliseconds are logged and reported at the end.
         */
        public static void release() {
            final Context context = appContext;
            final Logger2.LogBuilder logBuilder = Logger2.forTag("TedSdk");
            logBuilder.info("Begin release ted sdk");
            long start = System.currentTimeMillis();
            // The receiver unregisters itself on its first broadcast and nulls this field, so
            // release only unregisters it if no broadcast has arrived yet; Android throws
            // IllegalArgumentException when a receiver is unregistered twice.
            if (UserPresentReceiver.receiver != null) {
                context.unregisterReceiver(UserPresentReceiver.receiver);
                UserPresentReceiver.receiver = null;
                logBuilder.
                        info("unregister user present receiver.");
            }
            UpdaterLog.initGate.releaseWhenIdle(new StartupTask(appContext, 0));
            // shutdown lets tasks already queued finish but accepts no new ones, so submitTask and
            // the IMSI scan in initSecondary no longer start work after this point.
            executor.shutdown();
            // Stop the shared computation, io and single scheduler pools
            io.reactivex.rxjava3.schedulers.Schedulers.shutdown();
            GateAction task0 = new GateAction(5);
            ExpiringLock updateGate = UpdateLogger.initGate;
            updateGate.releaseWhenIdle(task0);
            com.calrorix.sdk.update.UpdateManager.stopUpdate();
            com.calrorix.sdk.update.UpdateManager.updateLock.releaseWhenIdle(new ScheduledTask(0));
            LocationLookupHolder.initGate.releaseWhenIdle(new GateAction(14));
            AddressHelperHolder.logger.releaseWhenIdle(new GateAction(12));
            TimesHelper.tracker.releaseWhenIdle(new ScheduledTask(6));
            // The AimSdk, CardConfig, IpMessageHelper and IpAimSdk locks are released while
            // holding their class monitor, so this cannot interleave with other code that
            // synchronizes on the same class.
            synchronized (AimSdk.class) {
                AimSdk.aimLogger.releaseWhenIdle(new GateAction(13));
            }
            TedButtonConstants.logger.releaseWhenIdle(new GateAction(16));
            AimInitHelper.initGate.releaseWhenIdle(new GateAction(18));
            synchronized (CardConfig.class) {
                CardConfig.initGate.releaseWhenIdle(new GateAction(27));
            }
            SmsNumberArchive.archiveLock.releaseWhenIdle(new GateAction(19));
            synchronized (IpMessageHelper.class) {
                IpMessageHelper.LOG.releaseWhenIdle(new GateAction(4));
            }
            synchronized (IpAimSdk.class) {
                IpAimSdk.initGate.releaseWhenIdle(new GateAction(3));
            }

            final Context c = appContext;
            // A pending SIM card request is disposed only if it exists and is not already
            // disposed, and this happens before SimCardUtil's state lock receives its cleanup
            // task.
            final CallbackObserver disposable = SimCardUtil.pendingRequest;
            if (disposable != null && !disposable.isDisposed()) {
                DisposableHelper.dispose(SimCardUtil.pendingRequest);
            }
            SimCardUtil.stateLock.releaseWhenIdle(new StartupTask(c, 5));
            SmsRequestUtils.requestLock.releaseWhenIdle(new GateAction(6));
            updateGate.releaseWhenIdle(new GateAction(5));
            TedSmsInterception.release();
            TedParserFacade.gate.releaseWhenIdle(new GateAction(25));
            CardPatchHolder.initGate.releaseWhenIdle(new GateAction(17));
            MapTask clearCacheTask = new MapTask(TopNumberCache.entries, 1);
            TopNumberCache.registry.releaseWhenIdle(clearCacheTask);

            NumberCache.logger.releaseWhenIdle(new GateAction(20));
            NumberRepository.numLogger.releaseWhenIdle(new GateAction(23));
            LayoutRegistry.initGate.releaseWhenIdle(new GateAction(24));
            final Logger2.LogBuilder logger2 = Logger2.forTag("LayoutCache");
            logger2.info("LayoutCache begin release, producer size:"
                    + (CardRegistry.providers == null ? 0 : CardRegistry.providers.size()));
            // Each provider's state is set to -1 before the map is cleared, so a provider object
            // still referenced elsewhere holds -1 rather than its last value; a null map is logged
            // as size 0 and skipped.
            if (CardRegistry.providers != null) {
                for (CardRegistry.CardProvider provider : CardRegistry.providers.values()) {
                    provider.state.set(-1);
                }
                CardRegistry.providers.clear();
            }
            logger2.info("LayoutCache end release.");
            // Mirrors TelephonyRegisterTask: on API 31 (S) and above the stored TelephonyCallback
            // is removed, and below that the same PhoneStateListener is passed LISTEN_NONE.
            // Clearing context makes a second release skip this block.
            if (TelephonyRegistry.context != null) {
                TelephonyManager manager = (TelephonyManager) TelephonyRegistry.context.
                        getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    manager.unregisterTelephonyCallback(TelephonyRegistry.telephonyCallback);
                } else {
                    manager.listen(TelephonyRegistry.phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
                TelephonyRegistry.context = null;
            }
            // The elapsed milliseconds go into the log and, as a decimal string, into the
            // plugin_release_monitor analytics event.
            long consumeTime = System.currentTimeMillis() - start;
            logBuilder.info("End release ted sdk, times:" + consumeTime);
            String consumeTimeStr = String.valueOf(consumeTime);
            Logger2.forTag("PluginReport").info("reportPluginReleaseMonitor");
            HashMap<String, String> map = new HashMap<>();
            map.put("eventName", "plugin_release_monitor");
            map.put("consumeTime", consumeTimeStr);
            Analytics.report("884901010039", map);
        }
    }

    /**
     * These getters return whatever SdkRuntime currently holds, so they give null or 0 until those
     * fields are set.
     */
    public static String getSdkVersion() {
        return SdkRuntime.sdkVersion;
    }

    public static Context getAppContext() {
        return SdkRuntime.appContext;
    }

    public static int getVersionCode() {
        return SdkRuntime.versionCode;
    }

    /**
     * Brings up every secondary subsystem in a fixed order from SdkRuntime.appContext, which must
     * already be non-null or the getApplicationContext call throws. Each gated block runs only
     * when its lock's beginInit returns true. It ends in markInitSuccess, or, if anything inside
     * throws, in markInitFailed plus a log, so one failing subsystem never blocks the rest.
     */
    public static void initSecondary() {
        long start = System.currentTimeMillis();
        final Logger2.LogBuilder logger2 = Logger2.forTag("TedSdk");
        logger2.info("Begin init secondary sdk.");
        Context context0 = SdkRuntime.appContext;

        AppContextHolder.appContext = context0.getApplicationContext();

        ConfigHolder.priority = ((ConfigDefaults.Priority) null).value;
        CardConfig.load(context0);
        ExpiringLock cardBlackLoader = CardBlackListHolder.initGate;
        if (cardBlackLoader.beginInit()) {
            try {
                CardConfig.load(context0);
                TedModelResolver resolver = TedPatchManager.getModelResolver();
                CardBlackListHolder.blackList = new CardBlackList(resolver);
                cardBlackLoader.markInitSuccess();
            } catch (Throwable ex) {
                cardBlackLoader.markInitFailed();
                final Logger2.LogBuilder logBuilder = Logger2.forTag("CardBlackList");
                UpdateCallbacks.logThrowable("Init CardBlack list error:", ex, logBuilder);
            }
        }
        ExpiringLock cardPatchLoader = CardPatchHolder.initGate;
        if (cardPatchLoader.beginInit()) {
            try {
                CardConfig.load(context0);
                long versionCode = PackageUtilsKt.getVersionCode(context0);
                AssetManager assetManager = context0.getAssets();
                File internalDir = context0.getFilesDir();
                // Card data lives under teddata/card/ in the app's files directory. The directory
                // is created if it is missing, and its canonical path with a trailing slash serves
                // as both the model path and the database URL.
                File dataDir = new File(internalDir, "teddata/card/");
                if (!dataDir.exists()) {
                    dataDir.mkdirs();
                }
                String dataDirPath = dataDir.getCanonicalPath() + '/';
                // A null AssetManager is turned into an exception, so the catch below marks the
                // card patch lock as failed instead of building a resolver without assets.
                if (assetManager == null) {
                    throw new NullPointerException();
                }
                AssetsProviderImpl modelProvider = new AssetsProviderImpl(assetManager);
                // The shared card resolver is built only on the first pass that reaches this point
                // and is reused on later inits, while CardPatchManager.create is still called
                // every time with the loaded card config.
                if (CardPatchManager.resolver == null) {
                    CardPatchManager.resolver = TedModelResolver.newBuilder().setAssetsPath("teddata/card/")
                            .setModelPath(dataDirPath).setDbUrl(dataDirPath)
                            .setAssetsProvider(modelProvider).setVersionCode(versionCode).build();
                }
                CardPatchHolder.resolver = CardPatchManager.create(CardConfig.config);
                cardPatchLoader.markInitSuccess();
            } catch (Throwable ex) {
                cardPatchLoader.markInitFailed();
                UpdateCallbacks.logThrowable("TedCardPatch init error:", ex, Logger2.forTag("TedCardPatch"));
            }
        }
        ExpiringLock addrLoader = AddressHelperHolder.logger;
        if (addrLoader.beginInit()) {
            try {
                CardConfig.load(context0);
                TedModelResolver resolver = TedPatchManager.getModelResolver();
                AddressHelperHolder.instance = new LinkAddressParser(resolver);
                TedActionDispatcher queue = AddressHelperHolder.taskQueue;
                // LinkFinder's static sources are written under its class monitor; this block sets
                // phoneSource and the times block below sets addressSource.
                synchronized (LinkFinder.class) {
                    LinkFinder.phoneSource = queue;
                }
                addrLoader.markInitSuccess();
            } catch (Throwable ex) {
                AddressHelperHolder.logger.markInitFailed();
                final Logger2.LogBuilder logBuilder = Logger2.forTag("TedAddressHelper");
                UpdateCallbacks.logThrowable("Init address error:", ex, logBuilder);
            }
        }
        ExpiringLock monitorLoader = TimesHelper.tracker;
        if (monitorLoader.beginInit()) {
            try {
                AssetManager assetManager = context0.getAssets();
                AssetsProviderImpl assetsProvider = new AssetsProviderImpl(assetManager);
                TimesHelper.timesProvider = new ChineseTimeParser(assetsProvider);
                UpdateCallbacks pool = TimesHelper.pool;
                synchronized (LinkFinder.class) {
                    LinkFinder.addressSource = pool;
                }
                monitorLoader.markInitSuccess();
            } catch (Throwable ex) {
                TimesHelper.tracker.markInitFailed();
                final Logger2.LogBuilder logBuilder = Logger2.forTag("TedTimesHelper");
                UpdateCallbacks.logThrowable("TedTimesHelper init error:", ex, logBuilder);
            }
        }
        ExpiringLock airportLoader = LocationLookupHolder.initGate;
        // Unlike the other blocks, this one also runs when beginInit returns false but no resolver
        // exists yet, so a missing AirportNameResolver is rebuilt on a later call.
        if (airportLoader.beginInit() || LocationLookupHolder.resolver == null) {
            try {
                CardConfig.load(context0);
                TedModelResolver resolver = TedPatchManager.getModelResolver();
                LocationLookupHolder.resolver = new AirportNameResolver(resolver);
                airportLoader.markInitSuccess();
            } catch (Throwable ex) {
                airportLoader.markInitFailed();
                final Logger2.LogBuilder logBuilder = Logger2.forTag("TedAirportHelper");
                UpdateCallbacks.logThrowable("Init airport error:", ex, logBuilder);
            }
        }
        ExpiringLock aimLoader = AimSdk.aimLogger;
        if (aimLoader.beginInit()) {
            try {
                AimSdk.recordDao = DaoFactory.getRecordDao(context0);
                AimSdk.channelDao = DaoFactory.getChannelDao(context0);
                AimSdk.messageDao = DaoFactory.getMessageDao(context0);
                AimInitHelper.init(context0);
                AimSdk.aimHelper = new GlideLoader(context0);
                String aimHost = context0.getString(R.string.sms_aim_host);
                AimSdk.aimApi = new ServiceClient(aimHost);
                AimSdk.initAimDomains();
                aimLoader.markInitSuccess();
            } catch (Throwable ex) {
                aimLoader.markInitFailed();
                final Logger2.LogBuilder logger = Logger2.forTag("TedAimSdk");
                UpdateCallbacks.logThrowable("Aim init error:", ex, logger);
            }
        }
        ExpiringLock buttonLoader = TedButtonConstants.logger;
        if (buttonLoader.beginInit()) {
            try {
                String buttonHost = context0.getString(R.string.sms_button_host);
                String menuColor;
                synchronized (StringUtils2.class) {
                    HashMap colorMap = StringUtils2.colorMap;
                    // A null colorMap raises Kotlin's uninitialized-property exception (the
                    // following throw null is never reached), and the catch turns that into
                    // markInitFailed on the button lock.
                    if (colorMap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorMap");
                        throw null;
                    }
                    menuColor = (String) colorMap.get("menu_color");
                }
                TedButtonConstants.sdkInstance = new ButtonFlag(buttonHost, menuColor);
                AdSdkInitializer.init(context0);
                buttonLoader.markInitSuccess();
            } catch (Throwable ex) {
                buttonLoader.markInitFailed();
                final Logger2.LogBuilder logBuilder = Logger2.forTag("TedButtonSdk");
                UpdateCallbacks.logThrowable("Init button sdk error:", ex, logBuilder);
            }
        }
        ExpiringLock agentLoader = SimCardUtil.stateLock;
        if (agentLoader.beginInit()) {
            try {
                String aimHost = context0.getString(R.string.sms_aim_host);
                SimCardUtil.reporter = new ServiceClient(aimHost);
                SimCardUtil.recordDao = DaoFactory.getRecordDao(context0);
                SimCardUtil.initAimNumberList(SimCardUtil.recordDao);
                SimCardUtil.initTelephony(context0);
                SimCardUtil.listening = DeviceSetup.isReady(context0);
                // The lock is marked successful before the two follow-up runnables are passed to
                // runWithLock; if either hand-off throws, the catch still calls markInitFailed on
                // this same lock.
                agentLoader.markInitSuccess();
                final GateAction runnable0 = new GateAction(9);
                AppUtils2.runWithLock(agentLoader, runnable0);
                final StartupTask runnable1 = new StartupTask(context0, 6);
                AppUtils2.runWithLock(agentLoader, runnable1);
            } catch (Throwable ex) {
                SimCardUtil.stateLock.markInitFailed();
                final Logger2.LogBuilder logBuilder = Logger2.forTag("SimCardUtil");
                UpdateCallbacks.logThrowable("SimCardUtil init error:", ex, logBuilder);
            }
        }
        // Update resources here, and UpdateLogger and AimWhiteListHelper further down, are
        // initialised on every call, outside any lock or LinkerInfo check.
        com.calrorix.sdk.update.UpdateManager.initResources(context0);
        ExpiringLock ipMessageLoader = IpMessageHelper.LOG;
        // The IP messaging, IP AIM and network blocks each check LinkerInfo.isEnabled separately;
        // when it is false none of their locks is touched and none of the requests, reporters or
        // interceptor setup inside the network block run.
        if (LinkerInfo.isEnabled()) {
            if (ipMessageLoader.beginInit()) {
                try {
                    IpMessageHelper.appContext = context0;
                    IpMessageHelper.messageDao = DaoFactory.getMessageDao(context0);
                    IpMessageHelper.channelDao = DaoFactory.getChannelDao(context0);
                    String ipChatHost = context0.getString(R.string.ip_message_host);
                    IpMessageHelper.service = new ApiClient(ipChatHost);
                    ipMessageLoader.markInitSuccess();
                } catch (Throwable ex) {
                    ipMessageLoader.markInitFailed();
                    final Logger2.LogBuilder logBuilder = Logger2.forTag("IpMessageSdk");
                    Logger2.logError(ex, new StringBuilder("ipMessage init error:"), logBuilder);
                }
            }
        }
        ExpiringLock ipAimLoader = IpAimSdk.initGate;
        if (LinkerInfo.isEnabled()) {
            if (ipAimLoader.beginInit()) {
                try {
                    String aimHost = context0.getString(R.string.ip_aim_host);
                    IpAimSdk.aimApi = new ServiceClient(aimHost);
                    ipAimLoader.markInitSuccess();
                } catch (Throwable ex) {
                    ipAimLoader.markInitFailed();
                    final Logger2.LogBuilder logBuilder = Logger2.forTag("IpAimSdk");
                    UpdateCallbacks.logThrowable("Aim init error:", ex, logBuilder);
                }
            }
        }
        UpdateLogger.init(context0);
        AimWhiteListHelper.init(context0);
        //网络请求
        ExpiringLock networkLoader = SmsRequestUtils.requestLock;
        if (LinkerInfo.isEnabled()) {
            if (networkLoader.beginInit()) {
                try {
                    SmsRequestUtils.appContext = context0;
                    context0.getSharedPreferences("requestUtil", Context.MODE_PRIVATE);
                    networkLoader.markInitSuccess();
                } catch (Throwable ex) {
                    networkLoader.markInitFailed();
                    final Logger2.LogBuilder logBuilder = Logger2.forTag("RequestUtils");
                    Logger2.logError(ex, new StringBuilder("NetworkUtil init error:"), logBuilder);
                }
            }
            Logger2.forTag("RequestUtils").info("scanDbAndUploadImsiInfo");
            // The IMSI scan is queued on the init executor. A null or shut-down executor only
            // triggers a warning, and any other submission failure is logged, so init carries on
            // either way.
            try {
                ThreadPoolExecutor executor = SdkRuntime.executor;
                if (executor == null) {
                    Logger2.forTag("RequestUtils").warn("scanDbAndUploadImsiInfo executor is null");
                } else if (executor.isShutdown()) {
                    Logger2.forTag("RequestUtils").warn("scanDbAndUploadImsiInfo executor isShutdown");
                } else {
                    Context context = SmsRequestUtils.appContext;
                    executor.submit(new ImsiScanTask(context));
                }
            } catch (Throwable ex) {
                UpdateCallbacks.logThrowable("scanDbAndUploadImsiInfo error:", ex, Logger2.forTag("RequestUtils"));
            }
            // The handler thread (SmsRequestUtils.requestLooper) and its handler are created once
            // and reused across repeated inits.
            if (SmsRequestUtils.cacheHolder == null) {
                Looper looper = SmsRequestUtils.requestLooper();
                SmsRequestUtils.cacheHolder = new VerificationCodeHandler(looper);
            }
            // This runnable is handed to runWithLock whether or not the network lock's init
            // succeeded above.
            final StartupTask runnable2 = new StartupTask(context0, 4);
            AppUtils2.runWithLock(networkLoader, runnable2);
            SmsRequestUtils.uploadPushToken();
            SmsRequestUtils.getVerificationCodeDelay("SDK_INIT");
            SmsRequestUtils.uploadSmStatus();
            final EventReporter reporter0 = EventReporter.getInstance();
            reporter0.startReport(1000);
            ReportScheduler scheduler = ReportScheduler.getInstance();
            scheduler.start(1000);
            SmsInterceptor.init(context0);
            RemoteConfigProcessor.getInstance().fetchIfExpired();
            SmsUtils.loadOpacityMode(true);
            AppUtils.INSTANCE.refreshMsgDetailTexts(true);
        }

        DebugFlags.init();
        TedSmsInterception.init(context0);
        // Scheduled task 4 is queued only on a provisioned device, the same check
        // UserPresentReceiver applies after a broadcast.
        if (DeviceSetup.isProvisioned(SdkRuntime.appContext)) {
            submitTask(new ScheduledTask(4));
        }
        final long currentTime = System.currentTimeMillis();
        final long consumeTime = currentTime - start;
        Logger2.forTag("TedSdk").info("End init secondary sdk times:" + consumeTime
                + ", since sdk load times:" + (currentTime - SdkRuntime.startTime));
        // Interceptor success is sent as "1" or "0" alongside the elapsed time; for example, a 250
        // ms init with the interceptor registered reports consumeTime "250" and
        // isRegisterInterceptor "1".
        final boolean isRegisterInterceptor = TedSmsInterception.isInitSuccess();
        final String consumeTimeStr = String.valueOf(consumeTime);
        Logger2.forTag("PluginReport").info("reportPluginInitMonitor");
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "plugin_init_monitor");
        map.put("isRegisterInterceptor", isRegisterInterceptor ? "1" : "0");
        map.put("consumeTime", consumeTimeStr);
        Analytics.report("884901010040", map);
    }

    /**
     * Runs the task on the single init thread. Any Throwable from submission is caught and logged
     * as a warning, so callers never see it and the task simply does not run.
     */
    public static void submitTask(Runnable runnable) {
        try {
            SdkRuntime.executor.submit(runnable);
        } catch (Throwable ex) {
            Logger2.forTag("TedSdk").
                    warn("TedSdk main submit task error:" + ex);
        }
    }

    /**
     * Stores the supported network type as the update policy. A type of 0 stops updates and
     * returns without logging. Otherwise the old and new types are logged, and only when they
     * differ is a one-shot NetChanged item mapped through UpdateCallbacks(0) on the RxJava io
     * scheduler; for example, 1 then 2 starts that job, while 2 then 2 does nothing.
     */
    public static void refreshNetworkType() {
        int type = SmartSmsPrefs.getSupportNetworkType();
        int preType = com.calrorix.sdk.update.UpdateManager.updatePolicy;
        com.calrorix.sdk.update.UpdateManager.updatePolicy = type;
        if (com.calrorix.sdk.update.UpdateManager.updatePolicy == 0) {
            com.calrorix.sdk.update.UpdateManager.stopUpdate();
            return;
        }
        Logger2.forTag("TedUpdater").info("setSupportNetworkType preType="
                + preType + " currentType=" + com.calrorix.sdk.update.UpdateManager.updatePolicy);
        if (preType != com.calrorix.sdk.update.UpdateManager.updatePolicy) {
            Single.just("NetChanged").map(new UpdateCallbacks(0)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe();
        }
    }

    /**
     * Stores SdkRuntime.appContext in TelephonyRegistry so release() can find it, registers for
     * service-state changes, then initialises the database. When the context is null, registration
     * is skipped with a log line, but the database init still runs with that same context.
     */
    public static final class TelephonyRegisterTask implements Runnable {

        @Override
        public final void run() {
            TelephonyRegistry.context = SdkRuntime.appContext;
            if (TelephonyRegistry.context == null) {
                final Logger2.LogBuilder log = Logger2.forTag("TelephonyService");
                log.info("====context is null on " +
                        "registeTelephonyCallback(...)");
            } else {
                // The saved IMSI and number list are loaded from preferences into Analytics before
                // any listening starts.
                Analytics.imsi = PrefsUtil.read(TelephonyRegistry.context, "Key_imsi");
                Analytics.numberList = PrefsUtil.read(TelephonyRegistry.context
                        , "KEY_numberlist");
                TelephonyManager tm = (TelephonyManager) TelephonyRegistry.context.
                        getSystemService(Context.TELEPHONY_SERVICE);
                int vCode = Build.VERSION.SDK_INT;
                if (vCode >= Build.VERSION_CODES.S) {
                    ServiceRespMapper.logInfoWithCode(
                            "====TedDotManager registeTelephonyCallback " +
                                    "Build.VERSION >= S ：", vCode,
                            Logger2.forTag("TelephonyService"));
                    // The callback or listener is created once and kept in TelephonyRegistry, so a
                    // repeated run reuses it and release() unregisters the exact instance that was
                    // registered.
                    if (TelephonyRegistry.telephonyCallback == null) {
                        TelephonyRegistry.telephonyCallback =
                                new TelephonyRegistry.TelephonyCallbackImpl();
                    }
                    // On API 31 and above, callbacks are delivered through the main thread's
                    // executor.
                    tm.registerTelephonyCallback(TelephonyRegistry.context.getMainExecutor(),
                            TelephonyRegistry.telephonyCallback);
                } else {
                    final Logger2.LogBuilder log = Logger2.forTag("TelephonyService");
                    log.info("====TedDotManager registeTelephonyCallback Build.VERSION < S ");
                    if (TelephonyRegistry.phoneStateListener == null) {
                        TelephonyRegistry.phoneStateListener =
                                new ServiceStateListener();
                    }
                    tm.listen(TelephonyRegistry.phoneStateListener,
                            PhoneStateListener.LISTEN_SERVICE_STATE);
                }
            }
            TedSmartSmsDB.Companion.init(SdkRuntime.appContext);
        }
    }

    /**
     * On the broadcast that finds itself registered, the receiver unregisters itself, then queues
     * a SmartSmsStateTask and, on provisioned devices, scheduled task 4.
     */
    public static final class UserPresentReceiver extends BroadcastReceiver {

        /**
         * Holds the registered instance and is nulled once it is unregistered, so onReceive and
         * release() do not unregister the same receiver twice.
         */
        public static volatile UserPresentReceiver receiver;

        @Override
        public final void onReceive(Context context, Intent intent) {
            final Logger2.LogBuilder logBuilder = Logger2.forTag("TedSdk");
            logBuilder.info("receive action:" + intent.getAction());
            // A broadcast that arrives after the field is cleared still queues the tasks below;
            // only the unregister step is skipped.
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
                logBuilder.info("unregister user present receiver.");
            }
            submitTask(new SmartSmsStateTask(0, 1));
            if (DeviceSetup.isProvisioned(SdkRuntime.appContext)) {
                submitTask(new ScheduledTask(4));
            }
        }
    }

    /**
     * Immutable record of a named step: the start and end times are kept as decimal strings of the
     * given longs, and debugBuild is true when the lowercased Build.DISPLAY contains "log".
     */
    public static final class BuildInfo {
        public final String startTime;
        public final String endTime;
        public final String name;
        public final boolean debugBuild;
        public final String extra;

        public BuildInfo(String name, long startTime, long endTime, String extra) {
            this.startTime = String.valueOf(startTime);
            this.endTime = String.valueOf(endTime);
            this.name = name;
            this.debugBuild = Build.DISPLAY.toLowerCase().contains("log");
            this.extra = extra;
        }
    }
}
