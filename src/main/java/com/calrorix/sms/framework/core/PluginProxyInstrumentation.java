/*
 * Wraps another Instrumentation and forwards activity lifecycle calls, object creation and
 * activity starts to it. Before an activity's create call, and again before its stop call, it
 * looks in the launching intent's categories for a plugin marker. When that marker reads as true,
 * it points the intent's extras at the class loader that loaded this class. On create, it also
 * points the nested saved fragment state at that loader. The execStartActivity overloads reach the
 * wrapped object through ReflectionInvoker and return null when that reports an InvokeException.
 * The wrapped instance is fixed at construction.
 */
package com.calrorix.sms.framework.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

import unnamed.ReflectionInvoker;

public class PluginProxyInstrumentation extends Instrumentation {

    /**
     * Key of the outer bundle inside the saved instance state; the fragment state is looked for
     * one level below it.
     */
    private static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /**
     * Key of the fragment-state bundle inside the bundle stored under SAVED_COMPONENTS_KEY.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";

    private static final String TAG = "TedInstrumentation";

    /**
     * Every overridden call ends up here, and no method checks it for null, so the constructor
     * must be given a non-null instance.
     */
    private final Instrumentation tedBaseLinkInstrumentation;

    public PluginProxyInstrumentation(final Instrumentation tedBaseLinkInstrumentation) {
        this.tedBaseLinkInstrumentation = tedBaseLinkInstrumentation;
    }

    /**
     * Returns the text after the colon of the first category that contains key as a substring and
     * splits on ':' into exactly two parts. For example, "linker.fw.plugin:true" gives "true". A
     * category such as "linker.fw.plugin:a:b" splits into three parts, so it is skipped and the
     * scan goes on. With no categories or no match, the result is the empty string.
     */
    private static String getPluginExtra(final Intent intent, final String key) {
        Set<String> categories = intent.getCategories();
        if (categories != null && !categories.isEmpty()) {
            for (String category : categories) {
                if (category.contains(key)) {
                    String[] split = category.split(":");
                    if (split.length == 2) {
                        return split[1];
                    }
                }
            }
        }
        return "";
    }

    /**
     * Does nothing unless the activity's intent carries a true plugin marker. The intent's extras
     * get this class's loader, and so does the bundle found at bundle → SAVED_COMPONENTS_KEY →
     * FRAGMENTS_TAG. If either level is missing, nothing is created and that step is skipped.
     */
    private void hookPluginActivityOnCreate(final Activity activity, final Bundle bundle) {
        if (isIntentFromPlugin(activity.getIntent())) {
            ClassLoader classLoader = getClass().getClassLoader();
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.setExtrasClassLoader(classLoader);
            }
            if (bundle != null) {
                Bundle bundleState = bundle.getBundle(SAVED_COMPONENTS_KEY);
                if (bundleState != null) {
                    Bundle bundle2 =
                            bundleState.getBundle(FRAGMENTS_TAG);
                    if (bundle2 != null) {
                        bundle2.setClassLoader(classLoader);
                    }
                }
            }
        }
    }

    /**
     * True only when the marker value parses as true with Boolean.parseBoolean, which ignores
     * case. So ":TRUE" gives true, while ":yes" or ":1" gives false. A null intent, a missing
     * marker, or any exception while reading the categories (logged at debug level) gives false.
     */
    private static boolean isIntentFromPlugin(final Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            String pluginFalg = getPluginExtra(intent, "linker.fw.plugin");
            if (!TextUtils.isEmpty(pluginFalg)) {
                return Boolean.parseBoolean(pluginFalg);
            }
        } catch (Exception e) {
            Log.d(TAG, "isIntentFromPlugin:" + e.getMessage());
        }
        return false;
    }

    @Override
    public void callActivityOnCreate(final Activity activity, final Bundle bundle) {
        // Runs before delegating, because the delegate's create call runs the activity's onCreate,
        // which may read the extras or restore fragments; the class loaders must already be set by
        // then.
        hookPluginActivityOnCreate(activity, bundle);
        tedBaseLinkInstrumentation.callActivityOnCreate(activity, bundle);
    }

    @Override
    public void callActivityOnDestroy(final Activity activity) {
        tedBaseLinkInstrumentation.callActivityOnDestroy(activity);
    }

    @Override
    public void callActivityOnPostCreate(final Activity activity, final Bundle bundle) {
        tedBaseLinkInstrumentation.callActivityOnPostCreate(activity, bundle);
    }

    @Override
    public void callActivityOnStop(final Activity activity) {
        Intent intent = activity.getIntent();
        // isIntentFromPlugin returns false for a null intent, so the setter below runs only on a
        // non-null intent, and it runs before the delegate performs the stop.
        if (isIntentFromPlugin(intent)) {
            intent.setExtrasClassLoader(getClass().getClassLoader());
        }
        tedBaseLinkInstrumentation.callActivityOnStop(activity);
    }

    /**
     * Calls the delegate's execStartActivity with this exact six-parameter signature through
     * ReflectionInvoker and returns its ActivityResult. An InvokeException turns into a null
     * result instead of propagating.
     */
    public ActivityResult execStartActivity(
            final Context context,
            final IBinder contextThread,
            final IBinder token,
            final Activity activity,
            final Intent intent,
            final int requestCode) {
        try {
            ReflectionInvoker of = ReflectionInvoker.of(tedBaseLinkInstrumentation);
            // The parameter types must match the target signature exactly, including int.class for
            // the primitive request code, for the right overload to be selected.
            of.method(
                    "execStartActivity",
                    Context.class,
                    IBinder.class,
                    IBinder.class,
                    Activity.class,
                    Intent.class,
                    int.class);
            return (ActivityResult) of.invoke(context, contextThread, token, activity, intent, requestCode);
        } catch (ReflectionInvoker.InvokeException e) {
            return null;
        }
    }

    @Override
    public ComponentName getComponentName() {
        return tedBaseLinkInstrumentation.getComponentName();
    }

    @Override
    public Context getContext() {
        return tedBaseLinkInstrumentation.getContext();
    }

    @Override
    public Context getTargetContext() {
        return tedBaseLinkInstrumentation.getTargetContext();
    }

    /**
     * Creation is left entirely to the delegate; the plugin check happens only later, in
     * callActivityOnCreate.
     */
    @Override
    public Activity newActivity(
            final ClassLoader classLoader,
            final String className,
            final Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return tedBaseLinkInstrumentation.newActivity(classLoader, className, intent);
    }

    @Override
    public Application newApplication(
            final ClassLoader classLoader,
            final String className,
            final Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return tedBaseLinkInstrumentation.newApplication(classLoader, className, context);
    }

    @Override
    public void callActivityOnPostCreate(
            final Activity activity,
            final Bundle bundle,
            final PersistableBundle persistentState) {
        tedBaseLinkInstrumentation.callActivityOnPostCreate(activity, bundle, persistentState);
    }

    @Override
    @TargetApi(21)
    public void callActivityOnCreate(
            final Activity activity,
            final Bundle bundle,
            final PersistableBundle persistentState) {
        // Same class-loader preparation as the two-argument overload; the persistent state bundle
        // is passed through untouched.
        hookPluginActivityOnCreate(activity, bundle);
        tedBaseLinkInstrumentation.callActivityOnCreate(activity, bundle, persistentState);
    }

    /**
     * Forwards the Activity-based start with options through ReflectionInvoker using the same
     * seven-parameter signature; an InvokeException gives null.
     */
    @Override
    public ActivityResult execStartActivity(
            final Context context,
            final IBinder contextThread,
            final IBinder token,
            final Activity activity,
            final Intent intent,
            final int requestCode,
            final Bundle bundle) {
        try {
            ReflectionInvoker of = ReflectionInvoker.of(tedBaseLinkInstrumentation);
            of.method(
                    "execStartActivity",
                    Context.class,
                    IBinder.class,
                    IBinder.class,
                    Activity.class,
                    Intent.class,
                    int.class,
                    Bundle.class);
            return (ActivityResult) of.invoke(
                    context,
                    contextThread,
                    token,
                    activity,
                    intent,
                    requestCode,
                    bundle);
        } catch (ReflectionInvoker.InvokeException e) {
            return null;
        }
    }

    /**
     * Forwarding for starts issued from a platform android.app.Fragment, looked up by the
     * signature that takes Fragment in place of Activity; an InvokeException gives null.
     */
    public ActivityResult execStartActivity(
            final Context context,
            final IBinder contextThread,
            final IBinder token,
            final Fragment fragment,
            final Intent intent,
            final int requestCode,
            final Bundle bundle) {
        try {
            ReflectionInvoker of = ReflectionInvoker.of(tedBaseLinkInstrumentation);
            of.method(
                    "execStartActivity",
                    Context.class,
                    IBinder.class,
                    IBinder.class,
                    Fragment.class,
                    Intent.class,
                    int.class,
                    Bundle.class);
            return (ActivityResult) of.invoke(
                    context,
                    contextThread,
                    token,
                    fragment,
                    intent,
                    requestCode,
                    bundle);
        } catch (ReflectionInvoker.InvokeException e) {
            return null;
        }
    }

    /**
     * Forwarding for starts that name their target as a String, looked up by the signature with
     * String in fourth place; an InvokeException gives null.
     */
    @Override
    public ActivityResult execStartActivity(
            final Context context,
            final IBinder contextThread,
            final IBinder token,
            final String target,
            final Intent intent,
            final int requestCode,
            final Bundle bundle) {
        try {
            ReflectionInvoker of = ReflectionInvoker.of(tedBaseLinkInstrumentation);
            of.method(
                    "execStartActivity",
                    Context.class,
                    IBinder.class,
                    IBinder.class,
                    String.class,
                    Intent.class,
                    int.class,
                    Bundle.class);
            return (ActivityResult) of.invoke(
                    context,
                    contextThread,
                    token,
                    target,
                    intent,
                    requestCode,
                    bundle);
        } catch (ReflectionInvoker.InvokeException e) {
            return null;
        }
    }
}
