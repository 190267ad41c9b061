/*
 * Decides whether an incoming SMS may pass, answering with a Bundle of isPass, isRequestTimeout,
 * passRate, reason and isWhitelist. init, guarded by an ExpiringLock, prepares the model directory
 * and builds one AimChecker. isSmsAllowed then reloads its dictionary when a newer whitelist file
 * appears, matches the body locally and confirms with checkRemote. It maps the outcome or the
 * error onto allowAdsByInWhiteList or allowAdsByRatio. isAimSms and isInWhiteList are boolean
 * variants that take the lock without waiting, and isAimSms also posts its outcome as a
 * WxResultEvent.
 */
package com.calrorix.sdk.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrorix.sdk.util.AdConfig;
import com.hihonor.intelligentmessage.R;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ApiMarker;
import unnamed.ApiServiceHolder;
import unnamed.AppContextHolder;
import unnamed.AppUtils2;
import unnamed.AssetsProviderImpl;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import unnamed.ContentSpec;
import unnamed.DesCipher;
import unnamed.DeviceUtil;
import unnamed.DictStreamSupplier;
import unnamed.EventBus;
import unnamed.ExpiringLock;
import unnamed.Logger2;
import unnamed.PackageUtilsKt;
import unnamed.ConfigDefaults;
import unnamed.ReportTask;
import unnamed.TedSdkLauncher;
import unnamed.SmsUtils;
import unnamed.StringUtils2;
import unnamed.TedPatchManager;
import unnamed.NamedExecutors;
import unnamed.WrappedException;
import unnamed.WxResultEvent;

@ApiMarker
public class AimPreprocessorHelper {

    private static final String WHITE_LIST_FILE = "aim_white_list.dat";

    private static final String WHITE_LIST_DIR = "teddata/";

    private static final String TAG = "TedAimWhiteList";

    private static final boolean debug = false;

    /**
     * Result codes posted through report. Codes 3 to 5 distinguish a wait timeout, a socket
     * timeout inside a WrappedException and any other error.
     */
    private static final int IS_AIM = 1;

    private static final int IS_NOT_AIM = 2;

    private static final int ERROR_TIMEOUT = 3;

    private  static final int ERROR_NET_TIMEOUT =4;

    private  static final int ERROR_UNKNOWN=5;

    private final ExpiringLock state = new ExpiringLock(TAG, debug);

    private Context context;

    /**
     * Newest modification time seen for the whitelist files. isSmsAllowed reloads the dictionary
     * when the current value differs from it.
     */
    private Long localWhiteFileModifyTime = 0L;

    private AimChecker instance;

    private final ThreadPoolExecutor executor;

    /**
     * The exceptionType value and the two keys that wrapException adds when isSmsAllowed falls
     * back after an error.
     */
    public static final int RUN_EXCEPTION = 1;

    public static final String KEY_EXCEPTION_TYPE = "exceptionType";

    public static final String KEY_FAIL_MSG = "failMsg";


    public AimPreprocessorHelper(Context context) {
        // Built before init so it can be handed to AimChecker as its request executor.
        executor = NamedExecutors.newExecutor("TedSmsInterception", 1, 1, 0L, TimeUnit.MINUTES, false);
        init(context);
    }


    /**
     * Posts the event on the caller's thread, unlike report, which posts from the SDK executor.
     */
    public static void reportEvent(int type, String title, String body) {
        postReport(type, title, body);
    }

    /**
     * Pass answer for a remotely confirmed match: isPass true, isRequestTimeout 0, reason 1 and
     * isWhitelist 1, with the configured pass rate attached.
     */
    private Bundle allowAdsByInWhiteList(){
        double adPassRate = CommonUtils.readAdConfig(context).getAdPassThroughRate();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPass", true);
        bundle.putInt("isRequestTimeout", 0);
        bundle.putDouble("passRate", adPassRate);
        bundle.putInt("reason", 1);
        bundle.putInt("isWhitelist", 1);
        Logger2.withTag("ResponseBundleBuilder").info("build bundle" + bundle);
        return bundle;
    }

    /**
     * With the ad switch on, it always refuses with reason 1. Otherwise it draws a number from 0
     * to 100 and passes when the draw is at most rate times 100, with reason 0. Example: a rate of
     * 0.3 gives 30.0, so draws 0 to 30 pass, which is 31 of 101 values; a rate of 0 never passes
     * and a rate of 1 always does. isTimeOut and isInWhiteList are copied into the bundle
     * unchanged.
     */
    private Bundle allowAdsByRatio(boolean isAdSwitch,int isTimeOut,int isInWhiteList) {
        Logger2.withTag(TAG).info("allowAdsByRatio isAdSwitch " + isAdSwitch);
        AdConfig adConfig = CommonUtils.readAdConfig(context);
        if (isAdSwitch) {
            double adPassRate = adConfig.getAdPassThroughRate();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPass", false);
            bundle.putInt("isRequestTimeout", isTimeOut);
            bundle.putDouble("passRate", adPassRate);
            bundle.putInt("reason", 1);
            bundle.putInt("isWhitelist", isInWhiteList);
            Logger2.withTag("ResponseBundleBuilder").info("build bundle" + bundle);
            return bundle;
        } else {
            double ratio = adConfig.getAdPassThroughRate() * 100.0;
            int random = new Random().nextInt(101);
            Logger2.withTag(TAG).info("randomRate is " + random + " adPassRate is " + ratio);
            // The zero check is needed because a draw of 0 would otherwise pass at a rate of 0.
            if (ratio != 0.0 && random <= ratio) {
                double adPassRate = adConfig.getAdPassThroughRate();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPass", true);
                bundle.putInt("isRequestTimeout", isTimeOut);
                bundle.putDouble("passRate", adPassRate);
                bundle.putInt("reason", 0);
                bundle.putInt("isWhitelist", isInWhiteList);
                Logger2.withTag("ResponseBundleBuilder").info("build bundle" + bundle);
                return bundle;
            } else {
                double adPassRate = adConfig.getAdPassThroughRate();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPass", false);
                bundle.putInt("isRequestTimeout", isTimeOut);
                bundle.putDouble("passRate", adPassRate);
                bundle.putInt("reason", 0);
                bundle.putInt("isWhitelist", isInWhiteList);
                Logger2.withTag("ResponseBundleBuilder").info("build bundle" + bundle);
                return bundle;
            }
        }


    }

    private static String getAimHost(Context context) {
        return context.getString(R.string.sms_aim_host);
    }


    /**
     * Returns the newest lastModified among files in teddata/ whose names begin with the whitelist
     * file name. Returns 0 when there is no context, no directory or no such file.
     */
    private Long getLocalWhiteFileModifyTime() {
        if (context == null || context.getFilesDir() == null) {
            return 0L;
        }
        File dir = new File(context.getFilesDir(), WHITE_LIST_DIR);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return 0L;
        }
        Long modifyTime = 0L;
        for (File file : files) {
            if (file != null && modifyTime < file.lastModified()) {
                if (!TextUtils.isEmpty(file.getName()) && file.exists() && file.getName().startsWith(WHITE_LIST_FILE)) {
                    modifyTime = file.lastModified();
                }
            }
        }
        return modifyTime;


    }

    private static void postReport(int type, String title, String body) {
        EventBus.post(new WxResultEvent(type, title, body));
    }

    /**
     * Posts on the SDK executor so the caller does not wait on event delivery.
     */
    private void report(String smsTitle, String smsBody, int result) {
        TedSdkLauncher.SdkRuntime.executor.submit(() -> postReport(result, smsTitle, smsBody));
    }

    /**
     * Creates teddata/ under the app files directory if needed and points TedPatchManager at it,
     * with the app version code and the assets as source. It must run before init calls
     * getModelResolver.
     */
    private static void tedModelPathInit(Context context) throws IOException {
        long ver = PackageUtilsKt.getVersionCode(context);
        AssetManager assetMgr = context.getAssets();
        File filesDir = context.getFilesDir();
        Properties properties = TedPatchManager.versionProperties;
        File modelDir = new File(filesDir, WHITE_LIST_DIR);
        if (!modelDir.exists()) {
            modelDir.mkdirs();
        }
        TedPatchManager.init(new AssetsProviderImpl(assetMgr), modelDir.getCanonicalPath(), modelDir.getCanonicalPath() + "/", ver);
    }

    /**
     * Adds the error type and message to the given bundle, or to a new one when it is null. The
     * decision keys are left as set.
     */
    private Bundle wrapException(Bundle data, int errType, String failMsg) {
        if (data == null) {
            data = new Bundle();
        }
        data.putInt(KEY_EXCEPTION_TYPE, errType);
        data.putString(KEY_FAIL_MSG, failMsg);
        return data;
    }

    /**
     * Runs once per ExpiringLock. Any Throwable marks init as failed, after which isSmsAllowed returns
     * null.
     */
    public void init(Context context) {
        // When beginInit refuses, init is skipped and only logged.
        if (!state.beginInit()) {
            Logger2.withTag(TAG).info("AimPreprocessorHelper already init");
        }else {
            try {
                if (context == null) {
                    Logger2.withTag(TAG).info("AimPreprocessorHelper init context is null");
                    state.markInitFailed();
                    return;
                }
                this.context = context;
                // Model path setup comes first so the checker built below can get its model
                // resolver.
                tedModelPathInit(context);
                AppContextHolder.appContext = context.getApplicationContext();
                context.toString();
                ConfigHolder.priority = ((ConfigDefaults.Priority) null).value;
                AdConfig adConfig = CommonUtils.readAdConfig(context);
                String host = getAimHost(context);
                AimChecker.CheckerConfig cfg = new AimChecker.CheckerConfig();
                cfg.executor = executor;
                cfg.modelResolver = TedPatchManager.getModelResolver();
                cfg.client = new ApiServiceHolder(host);
                cfg.sdkVersion = String.valueOf(9053305);
                cfg.deviceId = DeviceUtil.getAdOrAndroidId(context);
                // A negative configured timeout makes checkRemote wait without limit.
                cfg.passRequestTimeout = adConfig.getAdPassRequestTimeout();
                instance = new AimChecker(cfg);
                // The baseline is taken after the first dictionary load, so isSmsAllowed reloads
                // only for files changed later.
                localWhiteFileModifyTime = getLocalWhiteFileModifyTime();
                String sign = StringUtils2.combine(AppUtils2.keyWords, AppUtils2.keyWordsB);
                Logger2.withTag("TedDes").info("init sign");
                DesCipher.signKey = sign;
                AppUtils2.initEncryptedUdid();
                // Success is marked last, so it is recorded only after the checker, the cipher key
                // and the udid are set.
                state.markInitSuccess();
            } catch (Throwable err) {
                state.markInitFailed();
                Logger2.logThrowable("Init CardBlack list error:", err, Logger2.withTag(TAG));
            }
        }
    }

    /**
     * Returns false without matching when the lock cannot be taken, when the local match is empty,
     * or when the remote check fails. Only a remote check, answered or failed, produces a report.
     */
    public boolean isAimSms(String title, String body) {
        boolean isAimSms = false;
        // With a zero timeout a busy lock makes the call return false rather than wait. The
        // release in finally frees the lock on every path, including exceptions.
        if (state.acquireWithTimeout(0L)) {
            try {
                ContentSpec contentSpec = instance.matchSms(body);
                if (contentSpec == ContentSpec.EMPTY) {
                    return false;
                }
                try {
                    isAimSms = instance.checkRemote(contentSpec.tags, contentSpec.categories);
                    report(contentSpec.title, contentSpec.summary, isAimSms?IS_AIM:IS_NOT_AIM);
                    Logger2.withTag(TAG).info("is aim sms:" + isAimSms);
                } catch (Exception err) {
                    Logger2.withTag(TAG).info("is aim sms error:" + err);
                    // A timeout from the Future maps to code 3. A WrappedException carrying a
                    // SocketTimeoutException, thrown directly or as the cause of the thrown
                    // exception, maps to 4. Anything else maps to 5.
                    if (err instanceof TimeoutException){
                        report(contentSpec.title, contentSpec.summary,ERROR_TIMEOUT);
                    }else if (err instanceof WrappedException || err.getCause() instanceof WrappedException){
                        Throwable wrapped = err instanceof WrappedException ? err : err.getCause();
                        if (wrapped.getCause() instanceof SocketTimeoutException){
                            report(contentSpec.title, contentSpec.summary,ERROR_NET_TIMEOUT);
                        }else {
                            report(contentSpec.title, contentSpec.summary,ERROR_UNKNOWN);
                        }
                    }else {
                        report(contentSpec.title, contentSpec.summary,ERROR_UNKNOWN);
                    }
                }
            } finally {
                state.release();
            }
        }
        return isAimSms;
    }

    /**
     * Local dictionary match only, with no remote request. Returns true when matchSms finds both a
     * host and a tag in the given text; exceptions are logged and give false.
     */
    public boolean isInWhiteList(String title){
        boolean isInWhiteList = false;
        if (state.acquireWithTimeout(0L)) {
            try {
                if (TextUtils.isEmpty(title)){
                    Logger2.withTag(TAG).info("isInWhiteList messageContent is empty");
                }else {
                    if (instance == null){
                        Logger2.withTag(TAG).info("aimProcessor helper instance is null");
                    }else {
                        ContentSpec contentSpec = instance.matchSms(title);
                        if (contentSpec != ContentSpec.EMPTY){
                            isInWhiteList = true;
                        }
                    }
                }

            } catch (Exception err) {
                Logger2.withTag(TAG).info("isInWhiteList is error " + err.getMessage());
            }finally {
                state.release();
            }
        }
        return isInWhiteList;
    }


    /**
     * Returns null until init has succeeded, and otherwise always a bundle. isRequestTimeout is -1
     * when no remote check ran, 0 when it answered and 1 when it timed out. isWhitelist is -1 when
     * no match was tried, 0 when the local match failed and 1 when it succeeded.
     */
    public Bundle isSmsAllowed(String  smsBody,  boolean isAdSwitch, int requestTime) {
        // only proceed once initialization has completed successfully
        ExpiringLock state = this.state;
        ReentrantLock lock = state.lock;
        lock.lock();
        boolean initialized;
        try {
            initialized = state.state == 2;
        } finally {
            lock.unlock();
        }
        if (!initialized) {
            return null;
        }
        try {
            if (instance == null) {
                throw new RuntimeException("isSmsAllowed instance is null");
            }
            boolean smartPluginEnabled = SmsUtils.isSmartSmsPluginEnabled(context);
            if (!smartPluginEnabled) {
                Logger2.withTag(TAG).info("allowAdsByRatio by smart Sms not enable");
                return allowAdsByRatio(isAdSwitch, -1, -1);
            }
            boolean isFileChange = false;
            Long curFileTime = getLocalWhiteFileModifyTime();
            long modifyTime = curFileTime;
            // A time of 0 means no whitelist file was found, which never triggers a reload.
            if (modifyTime != 0L && modifyTime != localWhiteFileModifyTime.longValue()) {
                isFileChange = true;
            }
            ContentSpec contentSpec;
            if (isFileChange) {
                // The baseline moves before loading, so a failed load is not retried until the
                // file time changes again.
                localWhiteFileModifyTime = curFileTime;
                Logger2.withTag(TAG).info("isSmsAllowed updateTedModelByRebuild, modifyTime:" + modifyTime);
                AimChecker checker = instance;
                if (checker.modelResolver == null) {
                    Logger2.withTag(TAG).info("updateTedModelByRebuild modelHelper is null");
                } else {
                    Logger2.withTag(TAG).info("updateTedModelByRebuild initDict");
                    // Reloads into the same checker. On failure, matchSms keeps using the previous
                    // trie.
                    checker.loadDictionary(new DictStreamSupplier(checker, 1));
                }
            }
            contentSpec = instance.matchSms(smsBody);
            if (contentSpec == ContentSpec.EMPTY) {
                Logger2.withTag(TAG).info("is not in local white list, fileChange:" + isFileChange);
                return allowAdsByRatio(isAdSwitch, -1, 0);
            }
            boolean isAimSms = false;
            try {
                isAimSms = instance.checkRemote(contentSpec.tags, contentSpec.categories);
                Logger2.withTag(TAG).info("is aim sms:" + isAimSms);
                if (isAimSms) {
                    return allowAdsByInWhiteList();
                } else {
                    return allowAdsByRatio(isAdSwitch, 0, 1);
                }
            } catch (Exception err) {
                Logger2.withTag(TAG).info("is aim sms error:" + err);
                // With an executor, Future.get wraps the task's WrappedException in an
                // ExecutionException, hence the two-level cause check. SocketTimeoutException and
                // SocketException are both treated as timeouts (flag 1).
                if (err instanceof TimeoutException) {
                    return allowAdsByRatio(isAdSwitch, 1,1);
                } else {
                    Throwable cause = err.getCause();
                    if (cause instanceof WrappedException && (cause.getCause() instanceof SocketException
                            || cause.getCause() instanceof SocketTimeoutException)) {
                        return allowAdsByRatio(isAdSwitch, 1,1);
                    }
                }
                // Errors other than timeouts still go through the ratio decision, flagged with
                // RUN_EXCEPTION and the message.
                return wrapException(allowAdsByRatio(isAdSwitch,0,1),RUN_EXCEPTION, "isSmsAllowed in whitelist error :" + err);
            }
        } catch (Exception err) {
            String failMsg = "isSmsAllowed error :" + err;
            Logger2.withTag(TAG).info(failMsg);
            Bundle responseBundle = allowAdsByRatio(isAdSwitch, -1,-1);
            return wrapException(responseBundle, RUN_EXCEPTION, failMsg);
        }
    }



}
