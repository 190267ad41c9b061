package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The plug-in's activity-lifecycle service, made at load with the plug-in context. Plug-in
 * activities that the host's Application may not report (CpdActivity) hand their lifecycle to it,
 * and it passes each event on to the activity lifecycle proxies registered in
 * ActivityTracker.lifecycleCallbacks. The proxies are copied under the list's lock, so one may
 * unregister itself while it is called.
 */
public final class SdkService implements Application.ActivityLifecycleCallbacks {
    public final Context context;

    public SdkService(Context context) {
        this.context = context;
    }

    private static ArrayList<Application.ActivityLifecycleCallbacks> proxies() {
        ArrayList<Application.ActivityLifecycleCallbacks> list = ActivityTracker.lifecycleCallbacks;
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks proxy : proxies()) {
            proxy.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks proxy : proxies()) {
            proxy.onActivityStarted(activity);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks proxy : proxies()) {
            proxy.onActivityResumed(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks proxy : proxies()) {
            proxy.onActivityPaused(activity);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks proxy : proxies()) {
            proxy.onActivityStopped(activity);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks proxy : proxies()) {
            proxy.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks proxy : proxies()) {
            proxy.onActivityDestroyed(activity);
        }
    }
}
