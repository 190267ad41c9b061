/*
 * Forwards a click only when more than 800 ms have passed since the last forwarded click.
 */
package unnamed

import android.view.View

class DebouncedClickListener(
    private val delegate: View.OnClickListener
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 800) {
            lastClickTime = now
            delegate.onClick(v)
        }
    }
}
