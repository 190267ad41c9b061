package unnamed;

import android.os.Build;

/**
 * The predictive back callbacks (android.window.OnBackInvokedDispatcher) exist from API 33.
 */
public final class BackInvokedSupport {

    /**
     * True when the activity's OnBackInvokedDispatcher can be used, that is on API 33 and newer.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
