package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Theme of the plug-in's pages and dialogs inside the host: the host context whose theme and night
 * mode they follow, the host theme copied onto plug-in contexts, content views fitted below the
 * translucent status bar, and the activity the next dialog is shown on.
 */
public final class ThemeHelper {
    private static final String TAG = "ThemeEx";
    private static volatile WeakReference<Context> themeContext = new WeakReference<>(null);
    private static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ThemeHelper() {
    }

    /** Remembers the context (usually the host's) whose configuration decides the theme. */
    public static void attach(Context context) {
        if (context != null) {
            themeContext = new WeakReference<>(context);
        }
    }

    private static Context themeContext() {
        Context context = themeContext.get();
        return context != null ? context : AppContextHolder.getContext();
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode() {
        return isDarkMode(themeContext());
    }

    public static String currentTheme() {
        return isDarkMode() ? "dark" : "light";
    }

    /** Gives the context the host's Magic UI theme when the ROM has one. */
    public static void applyTheme(Context context) {
        attach(context);
        try {
            int themeId = context.getResources().getIdentifier("androidhnext:style/Theme.Magic", null, null);
            if (themeId != 0) {
                context.setTheme(themeId);
            }
        } catch (Resources.NotFoundException e) {
            Logger2.tag(TAG).warn("apply magic theme error:" + e);
        }
    }

    /** Copies the host context's theme onto the plug-in context and follows the host from now on. */
    public static void applyTheme(Context pluginContext, Context hostContext) {
        if (hostContext == null) {
            return;
        }
        attach(hostContext);
        if (pluginContext == null || pluginContext == hostContext) {
            return;
        }
        try {
            pluginContext.getTheme().setTo(hostContext.getTheme());
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("apply host theme error:" + t);
        }
    }

    /** Lets a full-screen page's content sit below the status bar instead of under it. */
    public static void applyViewTheme(View view) {
        if (view == null) {
            return;
        }
        view.setFitsSystemWindows(true);
        view.requestApplyInsets();
    }

    public static void setCurrent(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** The top (resumed) activity, else the one last set, unless it is gone or finishing. */
    public static Activity current() {
        Activity activity = ActivityTracker.getResumedActivity();
        if (activity == null) {
            activity = currentActivity.get();
        }
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
