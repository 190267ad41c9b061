package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the process-wide context. appContext is the context the SDK loaded
 * with (set by TedSdkLauncher and AimPreprocessorHelper); until it is set the Application itself
 * answers.
 */
public class AppContextHolder extends Application {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static volatile Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Context getContext() {
        Context context = appContext;
        return context != null ? context : application;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context appContext() {
        return getContext();
    }

    /** The Application: this class's instance, else the one behind appContext. */
    public static Application getApplication() {
        Application app = application;
        if (app == null) {
            Context context = appContext;
            Context applicationContext = context == null ? null : context.getApplicationContext();
            if (applicationContext instanceof Application) {
                app = (Application) applicationContext;
            }
        }
        return app;
    }

    public static Context get() {
        return getContext();
    }
}
