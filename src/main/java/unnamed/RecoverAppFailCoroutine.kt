/*
 * Handles a failed app recovery: shows a failure toast on the application context, re-binds the
 * card's recover buttons and marks the card changed.
 */
package unnamed

import android.content.Context
import com.calrorix.sms.plugin.R

fun recoverAppFailCoroutine(
    context: Context,
    callback: BaseAimView,
    packageName: String,
) {
    val app = AppContextHolder.getApplication()
    val message = context.getString(R.string.recover_app_fail)
    ToastHelper.showToast(app, message)
    bindRecoverButtons(context, callback)
    callback.onRecoverChanged(packageName, true)
}
