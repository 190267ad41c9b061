/*
 * Receives plugin lifecycle events from the host through onEvent and branches on the event code.
 * LOAD stores the host and plugin contexts, the host package name as the channel and a two-digit
 * SDK version, then registers the activity lifecycle listener. INIT builds the report parameters
 * and SDK info, then sets up the number blacklist, number store, card cache, number cache,
 * top-number table and parser, each behind its own ExpiringLock. It then registers the copy-code
 * and volume receivers and looks up theme methods by reflection. UNLOAD and REPLACED share one
 * teardown that finishes tracked activities, unregisters the receivers and callbacks that LOAD and
 * INIT stored in static fields, and releases the runtime.
 */
package com.calrorix.sms.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;

import com.calrorix.sms.model.TedModelResolver;
import com.calrorix.sms.plugin.utils.ResUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;


import unnamed.ActivityTracker;
import unnamed.AppDownloadRegistry;
import unnamed.AssetLoader;
import unnamed.CardCache;
import unnamed.ConfigHolder;
import unnamed.ConfigSource;
import unnamed.AppContextHolder;
import unnamed.DaoFactory;
import unnamed.DeviceUtil;
import unnamed.ExpiringLock;
import unnamed.Logger2;
import unnamed.TedPatchManager;
import unnamed.NumberBlackHolder;
import unnamed.NumberBlackList;
import unnamed.CardConfig;
import unnamed.NumberCache;
import unnamed.NumberCacheTask;
import unnamed.NumberRepository;
import unnamed.PackageUtilsKt;
import unnamed.ParserConfig;
import unnamed.ServiceRespMapper;
import unnamed.TedCardStore;
import unnamed.UpdateLogger;
import unnamed.AppUtils2;
import unnamed.PreloadHelper;
import unnamed.ReflectionInvoker;
import unnamed.ReportParams;
import unnamed.ResourceExHelper;
import unnamed.ScreenDeviceUtil;
import unnamed.SdkActionUtil;
import unnamed.SdkConfig;
import unnamed.SdkInfoHolder;
import unnamed.TedParserFacade;
import unnamed.TedSdkLauncher;
import unnamed.TopNumberCache;
import unnamed.ScheduledTask;
import unnamed.StringUtils2;
import unnamed.UpdateCallbacks;
import unnamed.VerifyCodeReceiver;
import unnamed.VolumeObserverHolder;
import unnamed.WeChatMiniProgramLauncher;

public class TedPluginEntry {
    private static final String TAG = "TedPluginEntry";
    private static final boolean debug = false;

    /**
     * Event codes the host passes to onEvent; any other code reaches default and is ignored.
     * UNLOAD and REPLACED lead to the same teardown.
     */
    private static final int EVENT_TYPE_LOAD = 10001;
    private static final int EVENT_TYPE_UNLOAD = 10002;
    private static final int EVENT_TYPE_INIT = 10003;
    private static final int EVENT_TYPE_REPLACED = 10004;

    /**
     * A broadcaster must hold this permission for the copy-code receiver to get its broadcast; it
     * is passed to both registerReceiver forms below.
     */
    private static final String PERMISSION = "com.hihonor.mms.permission.PROCESS_PUSH_MSG";

    /**
     * Written by registerReceiver during INIT and read and cleared by unregisterReceiver during
     * teardown. It is null before INIT and after teardown; volatile makes a write from one thread
     * visible to a later read from another.
     */
    private static volatile BroadcastReceiver copyCodeReceiver;

    @SuppressWarnings({"unused"})
    public void onEvent(Context appContext, Context pluginContext, int event, Map<String, Object> data) {
        switch (event) {
            case EVENT_TYPE_LOAD: {
                Logger2.tagged(TAG).info("[Load] Plugin app");
                final ArrayList<Application.ActivityLifecycleCallbacks> proxyList = ActivityTracker.lifecycleCallbacks;
                // 初始化参数
                ActivityTracker.appContext = appContext.getApplicationContext();
                ActivityTracker.fallbackContext = pluginContext;
                // The host app is the channel the report headers name.
                ConfigSource.channel = appContext.getPackageName();
                long serviceVersionCode = PackageUtilsKt.getVersionCode(appContext);
                // The check guarantees at least three digits, so substring(0, 2) cannot go out of
                // range; for example 123456 becomes "12" and sdkVersion becomes 12. For 100 or
                // less, sdkVersion keeps its previous value.
                if (serviceVersionCode > 100) {
                    // 取版本号前两位作为sdkVersion
                    ActivityTracker.sdkVersion = Integer.parseInt(String.valueOf(serviceVersionCode).substring(0, 2));
                }

                // Only an Application can take lifecycle callbacks, so for any other context the
                // listener is not registered; teardown makes the same check before unregistering.
                if (appContext instanceof Application) {
                    ((Application)appContext).registerActivityLifecycleCallbacks(ActivityTracker.lifecycleListener);
                    Logger2.tagged("ContextUtils").info("Register activity callbacks");
                }
                break;
            }

            case EVENT_TYPE_UNLOAD: {
                Logger2.tagged(TAG).info("[Unload] Plugin app");
                onEventUnloadOrReplaced(appContext, pluginContext);
                break;
            }

            case EVENT_TYPE_INIT: {
                Logger2.tagged(TAG).warn("[Init] Plugin app");
                ThreadPoolExecutor executor = TedSdkLauncher.SdkRuntime.executor;
                Logger2.tagged("TedSdk").info("Begin init main sdk.");
                // Start of the duration logged at the end of INIT.
                long startTime = System.currentTimeMillis();
                Context sdkContext = TedSdkLauncher.SdkRuntime.appContext;
                AppContextHolder.appContext = sdkContext.getApplicationContext();
                ConfigHolder.config = ((SdkConfig.Holder) null).config;

                // 初始化上报参数
                Context reportContext = TedSdkLauncher.SdkRuntime.appContext;
                // The device parameters that the plug-in's service requests carry as their header.
                ReportParams.ReportParamsBuilder builder = new ReportParams.ReportParamsBuilder();
                // The version code comes from the SDK runtime's context, not from appContext, and
                // is reused in the SdkInfo below.
                long versionCode = PackageUtilsKt.getVersionCode(reportContext);
                builder.appVersion = String.valueOf(versionCode);
                builder.extra = String.valueOf(ConfigHolder.config.sdkVersionCode);
                builder.model = Build.MODEL;
                builder.brand = Build.BRAND;
                builder.osVersion = Build.VERSION.RELEASE;
                builder.romVersion = DeviceUtil.buildId();
                builder.networkType = UpdateLogger.getNetworkType();
                builder.userId = AppUtils2.udid;
                builder.channel = ConfigSource.channel;
                ReportParams.populate(new ReportParams(builder));

                String appKey = ConfigHolder.config.appKey;
                long sdkVersionCode = ConfigHolder.config.sdkVersionCode;
                String channel = ConfigSource.channel;
                SdkInfoHolder.SdkInfo sdkInfo = new SdkInfoHolder.SdkInfo(appKey, versionCode, sdkVersionCode, channel);
                // Only the first SdkInfo is kept: a later INIT finds info already set under the
                // class lock, and the info it just built is dropped.
                synchronized (SdkInfoHolder.class) {
                    if (SdkInfoHolder.info == null) {
                        SdkInfoHolder.info = sdkInfo;
                    }
                }

                // 号码黑名单
                Context blackListContext = TedSdkLauncher.SdkRuntime.appContext;
                // Each part below sits behind its own ExpiringLock. Its work runs only when beginInit()
                // returns true, and markInitSuccess() or markInitFailed() records the outcome. A failure is logged
                // and does not stop the parts after it.
                ExpiringLock blackListGate = NumberBlackHolder.initGate;
                if (blackListGate.beginInit()) {
                    try {
                        CardConfig.load(blackListContext);
                        TedModelResolver resolver = TedPatchManager.getModelResolver();
                        // The blacklist is built from the model resolver only after
                        // CardConfig.load has run for this context; if either step throws, the
                        // catch runs and blackList is not assigned.
                        NumberBlackHolder.blackList = new NumberBlackList(resolver);
                        blackListGate.markInitSuccess();
                    } catch (Throwable e) {
                        blackListGate.markInitFailed();
                        UpdateCallbacks.logThrowable("Init TedNumberBlack list error:", e, Logger2.tagged("TedNumberBlackHelper"));
                    }
                }

                // 号码库
                Context numContext = TedSdkLauncher.SdkRuntime.appContext;
                ExpiringLock numGate = NumberRepository.numLogger;
                if (numGate.beginInit()) {
                    try {
                        // Both DAOs must be obtained before success is marked; if the second call
                        // throws, channelDao is already set but the gate is marked failed.
                        NumberRepository.channelDao = DaoFactory.getNumberStore(numContext);
                        NumberRepository.menuDao = DaoFactory.getAppDatabase(numContext).menuDao();
                        numGate.markInitSuccess();
                    } catch (Throwable e) {
                        numGate.markInitFailed();
                        UpdateCallbacks.logThrowable("Init TedNumSdk error:", e, Logger2.tagged("TedNumSdk"));
                    }
                }

                // The card cache has no gate, so every INIT fetches the database again and
                // installs a new empty queue, dropping anything queued before.
                CardCache cardCache = CardCache.instance;
                Context cardContext = TedSdkLauncher.SdkRuntime.appContext;
                cardCache.database = DaoFactory.getDatabase(cardContext);
                cardCache.queue = new LinkedList<>();

                // 号码缓存
                Context cacheContext = TedSdkLauncher.SdkRuntime.appContext;
                ExpiringLock cacheGate = NumberCache.logger;
                if (cacheGate.beginInit()) {
                    try {
                        NumberCache.channelDao = DaoFactory.getNumberStore(cacheContext);
                        NumberCache.init(cacheContext);
                        cacheGate.markInitSuccess();
                        // The task is submitted only after success is marked, so it never runs
                        // when the cache setup threw.
                        TedSdkLauncher.submitTask(new NumberCacheTask(21));
                    } catch (Throwable e) {
                        cacheGate.markInitFailed();
                        UpdateCallbacks.logThrowable("init error:", e, Logger2.tagged("TedNumCache"));
                    }
                }

                // Top号码数据，每行格式为 号码:名称:偏移:长度
                Context topNumContext = TedSdkLauncher.SdkRuntime.appContext;
                ExpiringLock topNumGate = TopNumberCache.registry;
                if (topNumGate.beginInit()) {
                    try {
                        AssetManager assets = topNumContext.getAssets();
                        // The whole binary blob is read first; each line of the index file below
                        // names a slice of it.
                        byte[] topNumData = StringUtils2.readAssetBytes(assets, "teddata/num_top50.png");
                        try (InputStream stream = assets.open("teddata/num_top50.dat");
                             BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                            // Empty lines and lines without exactly four colon-separated fields
                            // are skipped. A non-integer offset or length throws
                            // NumberFormatException, which aborts the whole load and marks the
                            // gate failed.
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                if (line.isEmpty()) {
                                    continue;
                                }
                                String[] parts = line.split(":");
                                if (parts.length != 4) {
                                    continue;
                                }
                                String number = parts[0].trim();
                                String name = parts[1].trim();
                                int offset = Integer.parseInt(parts[2].trim());
                                int length = Integer.parseInt(parts[3].trim());
                                // Rows with an empty number or name, a negative offset, or a
                                // length of zero or less are skipped without error.
                                if (!StringUtils2.isEmpty(number) && !StringUtils2.isEmpty(name) && offset >= 0 && length > 0) {
                                    // A slice past the end fails the whole table, not just the
                                    // row: with a 100-byte blob, offset 90 and length 20 give 110
                                    // > 100 and throw. Rows already put stay in entries.
                                    if (offset + length > topNumData.length) {
                                        throw new IllegalStateException("Top num data error.");
                                    }
                                    TopNumberCache.entries.put(number, new TopNumberCache.CacheEntry(name, offset, length, topNumData));
                                }
                            }
                        }
                        topNumGate.markInitSuccess();
                        // Submitted only when the whole table loaded without error.
                        TedSdkLauncher.submitTask(new ScheduledTask(7));
                    } catch (Throwable e) {
                        topNumGate.markInitFailed();
                        UpdateCallbacks.logThrowable("init error:", e, Logger2.tagged("TedTopNum"));
                    }
                }

                // 解析SDK
                Context parserContext = TedSdkLauncher.SdkRuntime.appContext;
                ExpiringLock parserGate = TedParserFacade.gate;
                if (parserGate.beginInit()) {
                    try {
                        AssetManager assets = parserContext.getAssets();
                        AssetLoader assetLoader = new AssetLoader();
                        // A fair lock hands the lock to waiting threads in arrival order.
                        assetLoader.lock = new ReentrantLock(true);
                        assetLoader.filesDir = parserContext.getFilesDir();
                        // assets was read just above from the same context; if it came back null,
                        // getAssets is called once more and that result is used.
                        assetLoader.assets = assets == null ? parserContext.getAssets() : assets;
                        ParserConfig.assetLoader = assetLoader;
                        TedParserFacade.engine = new TedCardStore(parserContext);
                        // PreloadHelper loads the engine's models with this result logger.
                        PreloadHelper.callback = new ServiceRespMapper(13);
                        TedParserFacade.messageDao = DaoFactory.getMessageDao(parserContext);
                        // Everything the parser needs, from the asset loader to the message DAO,
                        // is set before success is marked; a throw partway leaves the fields set
                        // before it in place.
                        parserGate.markInitSuccess();
                    } catch (Throwable e) {
                        TedParserFacade.gate.markInitFailed();
                        UpdateCallbacks.logThrowable("init error:", e, Logger2.tagged("TedParserSdk"));
                    }
                }

                // Runs whatever the parser gate decided, including when this INIT skipped or
                // failed the parser setup.
                PreloadHelper.init(TedSdkLauncher.SdkRuntime.appContext);
                long endTime = System.currentTimeMillis();
                // The first figure is this INIT's duration; the second counts from the runtime's
                // own start time.
                Logger2.tagged("TedSdk")
                        .info("End init main sdk times:" + (endTime - startTime)
                        + ", since sdk load times:" + (endTime - TedSdkLauncher.SdkRuntime.startTime));

                // These steps have no gate, so each INIT repeats them and registers a new
                // copy-code receiver.
                ResUtils.initContext(appContext, pluginContext);
                ScreenDeviceUtil.detectDeviceType(appContext);
                registerReceiver(appContext);

                // 注册音量监听广播
                try {
                    VolumeObserverHolder.audioManager = (AudioManager) appContext.getApplicationContext().getSystemService("audio");
                    VolumeObserverHolder.volumeReceiver = new VolumeObserverHolder.VolumeChangeReceiver();
                    IntentFilter volumeFilter = new IntentFilter();
                    volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    // From API 33 the form with a flag is used; RECEIVER_EXPORTED lets the
                    // receiver get broadcasts from outside this app, such as the system's volume
                    // change. Any exception is logged and INIT continues.
                    if (Build.VERSION.SDK_INT >= 33) {
                        appContext.registerReceiver(VolumeObserverHolder.volumeReceiver, volumeFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        appContext.registerReceiver(VolumeObserverHolder.volumeReceiver, volumeFilter);
                    }
                    Logger2.debug("VolumeChangeObserver", "register  : " + VolumeObserverHolder.volumeReceiver);
                } catch (Exception e) {
                    Logger2.error("VolumeChangeObserver", "register error : " + e);
                }

                // 通过反射获取主题资源相关方法
                ExpiringLock resourceGate = ResourceExHelper.initGate;
                // If the gate refuses, break ends the INIT case; the theme lookups are its last
                // step, so nothing else is skipped.
                if (!resourceGate.beginInit()) {
                    break;
                }
                resourceGate.markInitSuccess();
                ClassLoader classLoader = ResourceExHelper.class.getClassLoader();
                try {
                    // Failing to find this method is only logged; the ResourcesEx lookups below
                    // still run.
                    ResourceExHelper.foregroundColorMethod = ReflectionInvoker.loadClass(classLoader, "com.hihonor.android.immersion.ImmersionStyle")
                            .getDeclaredMethod("getSuggestionForgroundColorStyle", int.class);
                } catch (Throwable e) {
                    UpdateCallbacks.logThrowable("init foreground color method error:", e, Logger2.tagged("ResourceEx"));
                }
                try {
                    Class<?> resourcesExClass = ReflectionInvoker.loadClass(classLoader, "com.hihonor.android.content.res.ResourcesEx");
                    // getMethod finds public methods, including inherited ones, while the lookup
                    // above uses getDeclaredMethod, which finds a method of any visibility
                    // declared on that class only. If either lookup here fails, the gate is marked
                    // failed and INIT ends without reading resources.
                    ResourceExHelper.isDrawableInThemesMethod = resourcesExClass.getMethod("isDrawableInThemes", Resources.class, int.class);
                    ResourceExHelper.getThemeDrawableByNameMethod = resourcesExClass.getMethod("getThemeDrawableByName", Resources.class, String.class);
                } catch (Exception e) {
                    Logger2.tagged("ResourceEx").severe("init resourceEx error:" + e);
                    resourceGate.markInitFailed();
                    break;
                }
                try {
                    ResourceExHelper.resources = appContext.getResources();
                    ResourceExHelper.theme = appContext.getTheme();
                    // getIdentifier returns 0 when no such drawable exists; that value is logged,
                    // not treated as an error.
                    ResourceExHelper.magicBackgroundId = ResourceExHelper.resources.getIdentifier("background_magic", "drawable", "androidhnext");
                    Logger2.tagged("ResourceEx").info("androidhnext:drawable/background_magic id:" + ResourceExHelper.magicBackgroundId);
                    resourceGate.markInitSuccess();
                } catch (Throwable e) {
                    Logger2.tagged("ResourceEx").severe("init error:" + e);
                    resourceGate.markInitFailed();
                }
                break;
            }

            case EVENT_TYPE_REPLACED: {
                Logger2.tagged(TAG).warn("[Replace] Plugin app");
                onEventUnloadOrReplaced(appContext, pluginContext);
                break;
            }

            default:
                break;

        }
    }


    /**
     * Teardown shared by UNLOAD and REPLACED, run in the order below. Most steps sit in their own
     * try, so a failure is logged and later steps still run. The copy-code unregister is not
     * wrapped, so an exception from it ends the teardown at that point.
     */
    private static void onEventUnloadOrReplaced(Context appContext, Context pluginContext) {
        // 关闭已记录的页面
        synchronized (ActivityTracker.feedLock) {
            // Removing through the iterator while iterating avoids
            // ConcurrentModificationException; holding feedLock keeps other code that takes the
            // same lock from changing the list meanwhile.
            final Iterator<Activity> iterator = ActivityTracker.feedActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
                iterator.remove();
            }
        }

        unregisterReceiver(appContext);
        // 解注册音量监听广播
        try {
            // If the volume receiver is not registered, unregisterReceiver throws; the catch logs
            // it and the two fields keep their values.
            appContext.unregisterReceiver(VolumeObserverHolder.volumeReceiver);
            Logger2.debug("VolumeChangeObserver", "unregister  : " + VolumeObserverHolder.volumeReceiver);
            VolumeObserverHolder.volumeReceiver = null;
            VolumeObserverHolder.audioManager = null;
        } catch (Exception e) {
            Logger2.error("VolumeChangeObserver", "unregister error : " + e);
        }
        TedSdkLauncher.SdkRuntime.release();
        //反注册接收器
        if (WeChatMiniProgramLauncher.receiver != null) {
            try {
                appContext.unregisterReceiver(WeChatMiniProgramLauncher.receiver);
                WeChatMiniProgramLauncher.receiver = null;
                Logger2.tagged("WxOpenSdkHelper").info("Unregister wx response receiver.");
            } catch (Throwable e) {
                UpdateCallbacks.logThrowable("Unregister wx receiver error:", e, Logger2.tagged("WxOpenSdkHelper"));
            }
        }

        // Undoes the registration made in LOAD, with the same Application check.
        if (appContext instanceof Application) {
            ((Application)appContext).unregisterActivityLifecycleCallbacks(ActivityTracker.lifecycleListener);
            Logger2.tagged("ContextUtils").info("Unregister activity callbacks");
        }

        // The proxy list is walked only when LOAD stored an app context; otherwise the proxies
        // stay in the list.
        if (ActivityTracker.appContext == null) {
            Logger2.tagged("ContextUtils").warn("release activity lifecycle proxy, context is null");
        } else {
            final ArrayList<Application.ActivityLifecycleCallbacks> proxyList;
            final ArrayList<Application.ActivityLifecycleCallbacks> snapshot;
            // The list is copied and cleared under its own lock, so the unregistering below works
            // on the copy and other threads see an empty list at once.
            synchronized (proxyList = ActivityTracker.lifecycleCallbacks) {
                snapshot = new ArrayList<>(proxyList);
                proxyList.clear();
            }

            for (Application.ActivityLifecycleCallbacks proxy : snapshot) {
                // Re-read on each pass, since it is a shared static field rather than a local
                // copy.
                if (ActivityTracker.appContext == null) {
                    Logger2.tagged("ContextUtils").warn("unregister activity lifecycle proxy, context is null");
                    continue;
                }

                if (proxy == null) {
                    Logger2.tagged("ContextUtils").warn("unregister activity lifecycle proxy, callback is null");
                    continue;
                }

                final Context context = ActivityTracker.appContext.getApplicationContext();
                // Proxies are unregistered only when the application context is an Application;
                // otherwise they are dropped from tracking, because the list was already cleared,
                // but stay registered.
                if (context instanceof Application) {
                    synchronized (proxyList) {
                        proxyList.remove(proxy);
                    }
                    ((Application)context).unregisterActivityLifecycleCallbacks(proxy);
                    Logger2.tagged("ContextUtils").info("unregister activity lifecycle proxy callback:" + proxy);
                }

            }
        }

        Logger2.tagged("TedDoActionUtil").info("onPluginUnload");
        SdkActionUtil.onUnload(1000);

        AppDownloadRegistry.release();
    }


    /**
     * Creates a new receiver on each call and overwrites the field with it.
     */
    private static void registerReceiver(Context appContext) {
        Logger2.tagged(TAG).info("Register copy code receiver.");
        copyCodeReceiver = new VerifyCodeReceiver();

        IntentFilter filter = new IntentFilter("hnsmart.sms.plugin.intent.action.NOTIFICATION");
        // Both branches require senders to hold PERMISSION; from API 33 the receiver is also
        // marked not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(copyCodeReceiver, filter,
                    PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(copyCodeReceiver, filter,
                    PERMISSION, null);
        }
    }

    /**
     * Does nothing when no receiver is held, as when teardown runs without a prior INIT; clearing
     * the field makes a second teardown skip the call.
     */
    private static void unregisterReceiver(Context appContext) {
        Logger2.tagged(TAG).info("Unregister copy code receiver, receiver:" + copyCodeReceiver);
        if (copyCodeReceiver != null) {
            appContext.unregisterReceiver(copyCodeReceiver);
            copyCodeReceiver = null;
        }
    }

}
