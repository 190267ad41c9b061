/*
 * Wrappers for two API 33 calls: default resolve-info flags for PackageManager queries, and
 * registering a WebViewBackCallback on an OnBackInvokedDispatcher.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

/** API 33+ 兼容工具类 */
public final class CompatUtil {

    /** 构建 ResolveInfoFlags（65536 即 MATCH_DEFAULT_ONLY） */
    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(65536L);
    }

    /** 以 1000000 优先级注册 OnBackInvokedCallback */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, WebViewBackCallback callback) {
        // Priority 1000000 is above PRIORITY_DEFAULT (0), so this callback gets back events before
        // default-priority callbacks on the same dispatcher.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

}
