package unnamed;

import android.view.Window;

/**
 * Navigation bar of the plug-in pages (API 29 and newer).
 */
public final class NavBarContrastHelper {

    /**
     * Stops the system from laying its contrast scrim over the navigation bar, so the colour the
     * page sets is shown as it is. Needs API 29; callers check the level first.
     */
    public static void disableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
