// Stands in for the host messaging app (com.hihonor.mms), which is not part of this project: it
// loads the plug-in the way the host does and hands out the plug-in's processors.
package host;

import android.app.Application;
import android.content.Context;

import com.calrorix.sms.plugin.TedPluginEntry;
import com.calrorix.sms.plugin.TedProcessorFactory;
import com.calrorix.smartsms.SmartSmsApp;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.smartsms.proxy.honor.HonorSmartSmsSdkDoAction;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The host's load order: the plug-in's Application is created in the host's process (so it runs
 * its full load), then LOAD (10001) and INIT (10003) go to TedPluginEntry, then the util
 * processor's init (on a worker thread), setSdkDoAction and setResourceUtil. The host maps no
 * resource of its own.
 */
public final class LinkerHost {
    public static final String HOST_PACKAGE = "com.hihonor.mms";
    public static final int EVENT_LOAD = 10001;
    public static final int EVENT_UNLOAD = 10002;
    public static final int EVENT_INIT = 10003;

    public final Application hostApp;
    public final Context hostContext;
    public final SmartSmsApp plugin;
    public final TedPluginEntry entry = new TedPluginEntry();
    public final TedProcessorFactory factory = new TedProcessorFactory();
    public final HonorSmartSmsSdkDoAction sdkDoAction = new HonorSmartSmsSdkDoAction();

    private LinkerHost(Application hostApp) throws Exception {
        this.hostApp = hostApp;
        // The host's Application: the process's own under the host's package, where activities
        // report their lifecycle.
        Application application = new Application() {
            @Override
            public String getPackageName() {
                return HOST_PACKAGE;
            }

            // The host's application context is the host's own, under the host's package.
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
                hostApp.registerActivityLifecycleCallbacks(callback);
            }

            @Override
            public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
                hostApp.unregisterActivityLifecycleCallbacks(callback);
            }
        };
        plugin = new SmartSmsApp();
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(application, hostApp);
        this.hostContext = application;
        attach.invoke(plugin, hostContext);
    }

    /** Loads the plug-in into hostApp's process and runs the host's start-up calls. */
    public static LinkerHost start(Application hostApp) throws Exception {
        LinkerHost host = new LinkerHost(hostApp);
        host.plugin.onCreate();
        host.entry.onEvent(host.hostContext, host.plugin, EVENT_LOAD, new HashMap<>());
        host.entry.onEvent(host.hostContext, host.plugin, EVENT_INIT, new HashMap<>());
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        // The host calls init off its main thread: init reads the plug-in's databases, which Room
        // refuses on the main thread.
        Thread init = new Thread(() -> util.init(host.hostContext), "LinkerInit");
        init.start();
        init.join();
        util.setSdkDoAction(host.sdkDoAction);
        util.setResourceUtil(resId -> 0);
        return host;
    }

    public void stop() {
        entry.onEvent(hostContext, plugin, EVENT_UNLOAD, new HashMap<>());
    }
}
