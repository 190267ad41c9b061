package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Static holder of process-wide contexts and activity references; lifecycleListener only has an
 * effect once registered with an Application.
 */
public final class ActivityTracker {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile Context appContext;
    @SuppressLint({"StaticFieldLeak"})
    public static volatile Context fallbackContext;
    /**
     * Set when one of the three message list or compose activities is created, and cleared when
     * any of them is destroyed.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile WeakReference<Context> listActivityRef;
    /**
     * Weak so a resumed activity can still be garbage collected; pausing never clears it.
     */
    public static volatile WeakReference<Activity> resumedActivityRef;
    public static volatile Class<?> activityClass;
    public static final ArrayList<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();
    public static int sdkVersion = 0;
    public static final List<String> supportedLocales = Arrays.asList("zh-hk", "zh-tw", "zh-cn", "en-us", "bo-cn", "ug-cn");
    /**
     * Feature UI activities between start and destroy; read or write only while holding feedLock.
     */
    public static final ArrayList feedActivities = new ArrayList<>();
    public static final Object feedLock = new Object();
    public static final Application.ActivityLifecycleCallbacks lifecycleListener = new Application.ActivityLifecycleCallbacks() {
        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            String name = activity.getClass().getName();
            if ("com.android.mms.ui.ComposeMessageActivity".equals(name) || "com.android.mms.ui.ConversationList".equals(name) || "com.android.mms.ui.NotificationList".equals(name)) {
                ActivityTracker.listActivityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getName();
            // Removal pairs with the add in onActivityStarted, so an activity that was stopped but
            // not destroyed stays listed.
            if (name.startsWith("com.calrorix.sms.feature.ui")) {
                synchronized (ActivityTracker.feedLock) {
                    ActivityTracker.feedActivities.remove(activity);
                }
            }
            // Clears the reference even when it points to a different one of the three activities.
            if ("com.android.mms.ui.ComposeMessageActivity".equals(name) || "com.android.mms.ui.ConversationList".equals(name) || "com.android.mms.ui.NotificationList".equals(name)) {
                ActivityTracker.listActivityRef = null;
            }
            if ("com.android.mms.ui.ComposeMessageActivity".equals(name)) {
                MenuCache.remove("TedMenu");
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // Every resumed activity replaces the previous one, whatever its package.
            ActivityTracker.resumedActivityRef = new WeakReference<>(activity);
            if (Objects.equals(activity.getClass().getCanonicalName(), "com.smartsms.setting.LinkerSettingActivity")) {
                // Reflection walks fragment manager, then fragment, then preference; any null link
                // quietly stops the sync, and exceptions are only logged.
                try {
                    Object invokeInstanceMethod = SmsUtils.invokeInstanceMethod(activity, "getSupportFragmentManager", new Class[0], new Object[0]);
                    if (invokeInstanceMethod != null) {
                        Object invokeInstanceMethod2 = SmsUtils.invokeInstanceMethod(invokeInstanceMethod, "findFragmentByTag", new Class[]{String.class}, new Object[]{"Mms_UI_LINKER"});
                        if (invokeInstanceMethod2 != null) {
                            Object invokeInstanceMethod3 = SmsUtils.invokeInstanceMethod(invokeInstanceMethod2, "findPreference", new Class[]{CharSequence.class}, new Object[]{"pref_key_a2p_switch_settings"});
                            if (invokeInstanceMethod3 != null) {
                                // Brings the switch in line with the stored setting each time this
                                // screen resumes.
                                SmsUtils.invokeInstanceMethod(invokeInstanceMethod3, "setChecked", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(SmartSmsPrefs.isSmartSmsEnabled())});
                            }
                        }
                    }
                } catch (Exception e) {
                    ServiceRespMapper.logError("setPreferenceChecked() error ", e, Logger2.tag("ContextUtils"));
                }
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            String name = activity.getClass().getName();
            if (name.startsWith("com.calrorix.sms.feature.ui")) {
                synchronized (ActivityTracker.feedLock) {
                    ActivityTracker.feedActivities.add(activity);
                }
            }
            if ("com.smartsms.setting.LinkerSettingActivity".equals(name)) {
                DebugFlags.refresh();
            }
        }
    };

    public static Activity getResumedActivity() {
        WeakReference<Activity> weakReference = resumedActivityRef;
        if (weakReference != null) {
            // May be null once the activity has been collected.
            return weakReference.get();
        }
        return null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getFallbackContext() {
        // Filled lazily; if the holder returns null, the next call asks again.
        if (fallbackContext == null) {
            fallbackContext = AppContextHolder.getContext();
        }
        return fallbackContext;
    }

    public static boolean isBelowApi14() {
        // sdkVersion starts at 0, so this stays true until something assigns it.
        return sdkVersion < 14;
    }

    /**
     * Returns 1 on the main looper thread, otherwise 0.
     */
    public static int isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread() ? 1 : 0;
    }
}
