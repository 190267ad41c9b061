package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Network state for the SDK: the current network type (0 none, 1 unmetered, 2 metered, the codes
 * UpdateManager.netCapability uses) and default-network callbacks registered by tag.
 */
public final class UpdateLogger {
    public static final ExpiringLock initGate = new ExpiringLock("NetworkUtil", false);
    public static volatile ConnectivityManager connectivityManager;
    /** Registered callbacks and the tag each one was registered under. */
    public static final Map<ConnectivityManager.NetworkCallback, String> callbacks = new ConcurrentHashMap<>();

    private UpdateLogger() {
    }

    public static void init(Context context) {
        if (initGate.beginInit()) {
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                initGate.markInitSuccess();
            } catch (Throwable t) {
                initGate.markInitFailed();
                Logger2.tag("NetworkUtil").error("init error:" + t);
            }
        }
    }

    private static ConnectivityManager manager() {
        ConnectivityManager cm = connectivityManager;
        if (cm == null) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager = cm;
            }
        }
        return cm;
    }

    public static int getNetworkType() {
        ConnectivityManager cm = manager();
        if (cm == null) {
            return 0;
        }
        try {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return 0;
            }
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ? 1 : 2;
        } catch (Throwable t) {
            Logger2.tag("NetworkUtil").warn("getNetworkType error:" + t);
            return 0;
        }
    }

    /** Registers the callback for default-network changes once; a second call is ignored. */
    public static void registerCallback(ConnectivityManager.NetworkCallback callback, String tag) {
        ConnectivityManager cm = manager();
        if (cm == null || callback == null || callbacks.containsKey(callback)) {
            return;
        }
        try {
            cm.registerDefaultNetworkCallback(callback);
            callbacks.put(callback, tag);
            Logger2.tag("NetworkUtil").info("registerCallback " + tag);
        } catch (Throwable t) {
            Logger2.tag("NetworkUtil").error("registerCallback " + tag + " error:" + t);
        }
    }

    public static void unregisterCallback(ConnectivityManager.NetworkCallback callback) {
        ConnectivityManager cm = manager();
        if (cm == null || callback == null) {
            return;
        }
        String tag = callbacks.remove(callback);
        if (tag == null) {
            return;
        }
        try {
            cm.unregisterNetworkCallback(callback);
            Logger2.tag("NetworkUtil").info("unregisterCallback " + tag);
        } catch (Throwable t) {
            Logger2.tag("NetworkUtil").error("unregisterCallback " + tag + " error:" + t);
        }
    }
}
