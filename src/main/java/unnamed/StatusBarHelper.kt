package unnamed

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status bar of a page that draws under it (the agreement pages): the page paints the bar's
 * background itself and picks the colour of the bar's icons and text.
 */
class StatusBarHelper(window: Window, view: View?) {

    /** Without a page view the window's decor view stands in. */
    @JvmField
    val controller = Controller(window, WindowInsetsControllerCompat(window, view ?: window.decorView))

    class Controller(private val window: Window, private val insetsController: WindowInsetsControllerCompat) {

        /**
         * The window draws the bar's background (in the colour the page sets) instead of a
         * translucent system scrim, and the bar stays shown.
         */
        fun applyStatusBarStyle() {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            insetsController.show(WindowInsetsCompat.Type.statusBars())
        }

        /**
         * Dark icons and text on the bar, for a light page.
         */
        fun setLightStatusBarIcons() {
            insetsController.isAppearanceLightStatusBars = true
        }
    }
}
