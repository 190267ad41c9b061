/*
 * Holds the last toast text and its times, shared by ToastHelper so it can suppress repeats. A
 * text different from lastMessage is always shown. The same text is shown again only more than
 * 2000 ms after the last shown toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object ToastState {

    var lastMessage: String? = null
    var lastShownAt: Long = 0
    var lastCheckedAt: Long = 0 //上一次校验时间间隔时间

    object ToastHelper {
        @JvmStatic
        fun showToast(context: Context, text: String) {
            // The first call always shows. An empty text leaves lastMessage empty, so the call
            // after it also shows without any time check.
            if (ToastState.lastMessage.isNullOrEmpty()) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                ToastState.lastMessage = text
                ToastState.lastShownAt = System.currentTimeMillis()
            } else {
                ToastState.lastCheckedAt = System.currentTimeMillis()
                // Suppressed calls update lastCheckedAt but not lastShownAt, so the window counts
                // from the last shown toast. For example, a toast shown at 10000 with the same
                // text again at 11500 is skipped; at 12001 it shows.
                if (ToastState.lastCheckedAt - ToastState.lastShownAt > 2000) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                    ToastState.lastShownAt = ToastState.lastCheckedAt
                    ToastState.lastMessage = text
                } else {
                    // Inside the window a different text is shown and becomes lastMessage;
                    // lastShownAt moves, which restarts the window.
                    if (!ToastState.lastMessage.equals(text)) {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                        ToastState.lastShownAt = ToastState.lastCheckedAt
                        ToastState.lastMessage = text
                    }
                }
            }
        }

        /**
         * 根据资源id显示toast
         */
        @JvmStatic
        fun showToastById(context: Context, resId: Int) {
            // The string is resolved through AppContextHolder, while the passed context is used
            // only to show the toast.
            val text = AppContextHolder.get().getString(resId)
            showToast(context, text)
        }
    }
}
