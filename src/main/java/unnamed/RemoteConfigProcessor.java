/*
 * Builds a remote config client once per process and keeps its fetched values fresh in
 * preferences. getInstance creates the singleton, whose constructor tags the client with device,
 * plugin, ROM and app version attributes. fetchIfExpired schedules a fetch only when the stored
 * fetch time is more than 24 hours old, and scheduleFetch posts that fetch after a random delay of
 * under one hour. The static getters read stored preferences, not the client.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.intelligentmessage.R;
import com.calrorix.sdk.util.RomTypeUtil;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton. The constructor builds the remote config client only when the ExpiringLock
 * allows it; otherwise remoteConfig stays null.
 */
public final class RemoteConfigProcessor {

    /**
     * Gate for the one-time client setup. beginInit decides whether to build, and every exit path
     * inside that branch then records the outcome with markInitSuccess or markInitFailed.
     */
    public static final ExpiringLock logger = new ExpiringLock("RemoteConfigProcessor", false);

    /**
     * Upper bound of the random delay in scheduleFetch: 3,600,000 ms.
     */
    public static final long FETCH_DELAY_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * Minimum age the last fetch must reach before fetchIfExpired schedules another one:
     * 86,400,000 ms.
     */
    public static final long CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(24);

    public static volatile RemoteConfigProcessor instance;

    /**
     * Stays null unless the constructor gets through to the factory call. fetch checks it and
     * gives up when it is null.
     */
    public RemoteConfigClient remoteConfig;

    public RemoteConfigProcessor() {
        if (logger.beginInit()) {
            try {
                Context context = TedSdkLauncher.SdkRuntime.appContext;
                if (context == null) {
                    Logger2.get("RemoteConfigProcessor").info("RemoteConfigProcessor init context is null");
                    // Returns after marking failure, so the gate's outcome is recorded.
                    logger.markInitFailed();
                    return;
                }
                String version = String.valueOf(9053305);
                PackageInfo packageInfo;
                try {
                    // A missing package only drops the mms_version attribute; setup continues.
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (Exception e) {
                    Logger2.get("TedPkgUtil").info("getPackageInfo error " + e.getMessage());
                    packageInfo = null;
                }

                String appId = context.getString(
                    R.string.hn_remote_config_app_id);

                String drSecret = context.getString(
                    R.string.hn_remote_config_secret_key);
                // The secret-key resource is decrypted before use, while the app id is used
                // exactly as read.
                String secretKey = AppUtils.INSTANCE.decryptSecret(context, drSecret, "com.hihonor.intelligentmessage");

                RemoteConfigClient.Factory factory = RemoteConfigClient.FACTORY;
                synchronized (RemoteConfigClient.class) {
                    remoteConfig = RemoteConfigClient.FACTORY.getInstance(context, appId, version, secretKey);
                }
                remoteConfig.setAttribute("device_name", Build.MODEL);
                remoteConfig.setAttribute("plugin_version", version);
                remoteConfig.setAttribute("rom_type", RomTypeUtil.getRomType());
                if (packageInfo != null) {
                    remoteConfig.setAttribute("mms_version", packageInfo.getLongVersionCode() + "");
                }

                logger.markInitSuccess();
            } catch (Throwable e) {
                logger.markInitFailed();
                Logger2.get("RemoteConfigProcessor").errorWithCause("RemoteConfigProcessor init error:", e);
            }
        }
    }

    public static String getAdConfigValue(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                "tedSpHelper", Context.MODE_PRIVATE);
            // Reads ad_remote_config first and falls back to sp_ad_remote_config_value when that
            // is empty. Both default to the empty string, so an empty result means neither key
            // holds a value. Null comes back when reading throws, for example when the context is
            // null.
            String config = sharedPreferences.getString("ad_remote_config", "");
            if (TextUtils.isEmpty(config)) {
                return sharedPreferences.getString("sp_ad_remote_config_value", "");
            }
            Logger2.get("RemoteConfigProcessor").debug("ad config is " + config);
            return config;
        } catch (Throwable e) {
            Logger2.LogBuilder log = Logger2.get("RemoteConfigProcessor");
            Logger2.logFailure(e, new StringBuilder("getAdConfigValue error "), log);
        }
        return null;
    }

    public static RemoteConfigProcessor getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigProcessor.class) {
                if (instance == null) {
                    instance = new RemoteConfigProcessor();
                }
            }
        }
        return instance;
    }

    public static String getRemoteConfigValue(String key) {
        try {
            // A null or empty key returns null without reading prefs. An empty stored value is
            // also reported as null, so callers get either null or a non-empty string.
            if (TextUtils.isEmpty(key)) {
                Logger2.get("RemoteConfigProcessor").info("getRemoteConfigValue key is empty");
                return null;
            }
            String valueString = SmartSmsPrefs.getString2(key, "");
            if (!TextUtils.isEmpty(valueString)) {
                return valueString;
            } else {
                Logger2.get("RemoteConfigProcessor").info("getRemoteConfigValue config value is empty");
            }
        } catch (Throwable e) {
            Logger2.LogBuilder log = Logger2.get("RemoteConfigProcessor");
            Logger2.logFailure(e, new StringBuilder("getRemoteConfigValue error "), log);
        }
        return null;
    }

    public final void fetchIfExpired() {
        Context context = TedSdkLauncher.SdkRuntime.appContext;
        if (context == null) {
            Logger2.get("RemoteConfigProcessor").info("fetch config context is null");
            return;
        }

        // Nothing is scheduled while the smart SMS switch is off.
        if (!SmsUtils.isSmartSmsPluginEnabled(context)) {
            Logger2.get("RemoteConfigProcessor").info("fetch config smart sms is not enable");
            return;
        }

        // Example: a stored time 25 hours ago gives a difference above 86,400,000 ms, so a fetch
        // is scheduled; at 23 hours only a log line is written. A stored value of 0 always counts
        // as expired.
        long timeMillis = SmartSmsPrefs.getLong2("pref_key_remote_config_fetch_time");
        if ((System.currentTimeMillis() - timeMillis) > CACHE_TTL_MILLIS) {
            scheduleFetch();
        } else {
            Logger2.get("RemoteConfigProcessor").info("fetch config request time less than one day");
        }
    }

    /**
     * The delayed fetch that scheduleFetch posts (DelayedTask2 kind 14). The items of a successful
     * answer go to the prefs through RemoteConfigSaver; a failure is only logged, so the next
     * fetchIfExpired tries again.
     */
    public final void fetch() {
        RemoteConfigClient client = remoteConfig;
        if (client == null) {
            Logger2.get("RemoteConfigProcessor").info("fetch config client is null");
            return;
        }
        // The switch may have been turned off while the fetch waited.
        if (!SmsUtils.isSmartSmsPluginEnabled(client.context)) {
            Logger2.get("RemoteConfigProcessor").info("fetch config smart sms is not enable");
            return;
        }
        Logger2.get("RemoteConfigProcessor").info("fetch remote config");
        // The failure lambda has to return a value and returns null; it changes no stored state,
        // so the next fetchIfExpired tries again.
        client.fetch(new ReducingFunction(1, new RemoteConfigSaver(this)), failureInfo -> {
            Logger2.get("RemoteConfigProcessor").warn("fetch config failed, http:" + failureInfo.getHttpCode()
                    + " code:" + failureInfo.getServiceCode() + " msg:" + failureInfo.getMessage());
            return null;
        });
    }

    public final void scheduleFetch() {
        final DelayedTask2 task = new DelayedTask2(14, this);
        Random random = new Random();
        // nextInt draws a delay from 0 up to 3,599,999 ms, so the fetch runs within an hour of
        // being scheduled.
        long delayTime = random.nextInt((int) FETCH_DELAY_MILLIS);
        Logger2.get("RemoteConfigProcessor").info("remote config fetch delayTime is " + delayTime);
        TaskDispatcher.getInstance().postDelayed(3, task, "fetch_remote_config", delayTime);
    }
}
