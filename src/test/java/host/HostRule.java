package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import java.lang.reflect.Field;

import localserver.LocalServer;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;

/**
 * The host tests' common set-up. The plug-in swaps the process's Instrumentation for its proxy;
 * the test runner's own is put back after each test, for the runner's tear-down. Each test begins
 * on a provisioned device with the global switch on, as the plug-in's gates ask.
 */
public final class HostRule implements TestRule {
    private Object thread;
    private Field field;
    private Object runner;

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                Class<?> type = Class.forName("android.app.ActivityThread");
                thread = type.getMethod("currentActivityThread").invoke(null);
                field = type.getDeclaredField("mInstrumentation");
                field.setAccessible(true);
                runner = field.get(thread);
                Application app = RuntimeEnvironment.getApplication();
                Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
                Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 1);
                // The host is installed, with its own version (a stand-in number).
                PackageInfo hostPackage = new PackageInfo();
                hostPackage.packageName = LinkerHost.HOST_PACKAGE;
                hostPackage.setLongVersionCode(150000300L);
                shadowOf(app.getPackageManager()).installPackage(hostPackage);
                try {
                    base.evaluate();
                } finally {
                    field.set(thread, runner);
                }
            }
        };
    }

    /** Loads the plug-in as the host does and runs the main looper. */
    public LinkerHost start() throws Exception {
        LinkerHost host = LinkerHost.start(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The activity that the plug-in started next, as the runner's own Instrumentation recorded it. */
    public Intent started() throws Exception {
        Object proxy = field.get(thread);
        field.set(thread, runner);
        try {
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } finally {
            field.set(thread, proxy);
        }
    }

    /** The app's settings name port 8787; waits up to two minutes while another run holds it. */
    public static LocalServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return LocalServer.start(LocalServer.PORT);
            } catch (java.net.BindException e) {
                if (i == 2400) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }
}
