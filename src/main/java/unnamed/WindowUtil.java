/*
 * Passes to the platform whether the window's decor view fits system window insets; this API is
 * available from level 30.
 */
package unnamed;

import android.view.Window;

public final class WindowUtil {

    public static void setFitsSystemWindows(Window window, boolean fitSystemWindows) {
        window.setDecorFitsSystemWindows(fitSystemWindows);
    }
}
