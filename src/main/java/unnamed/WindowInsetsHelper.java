/*
 * Static helpers that change status-bar appearance and visibility through a
 * WindowInsetsController.
 */
package unnamed;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {

    public static void setLightStatusBars(WindowInsetsController controller) {
        // Passing the flag as both the value and the mask turns on light status-bar appearance and
        // leaves all other appearance bits unchanged.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        );
    }

    public static void setSystemBarsAppearance(WindowInsetsController controller, int isLight) {
        // The mask limits the change to the light-status-bar bit: passing that flag as isLight
        // sets it, and passing 0 clears it.
        controller.setSystemBarsAppearance(
                isLight,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        );
    }

    public static void showStatusBars(WindowInsetsController controller) {
        // Shows only the status bars and leaves the other system bars as they are.
        controller.show(android.view.WindowInsets.Type.statusBars());
    }

}
