/*
 * Finishes an app-recovery attempt and updates the card, a status and a result for reporting. On
 * success the buttons show the completion text and the status becomes 0. On failure a toast
 * appears, the recover buttons are re-bound, the status becomes 1 and the result text is set.
 */
package unnamed

import android.content.Context
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R

fun recoverAppCoroutine(
    success: Boolean,
    callback: BaseAimView,
    packageName: String,
    context: Context,
    statusHolder: IntValue,
    resultHolder: ObjectValue<String>,
    template: AimTpl,
    extraHolder: LongValue,
) {
    if (success) {
        val text = context.resources.getString(R.string.recover_app_complete)
        callback.refreshButtons(packageName, text, true)
        callback.onRecoverChanged(packageName, true)
        statusHolder.value = 0
    } else {
        val app = AppContextHolder.getApplication()
        val message = context.getString(R.string.recover_app_fail)
        ToastHelper.showToast(app, message)
        bindRecoverButtons(context, callback)
        callback.onRecoverChanged(packageName, true)
        statusHolder.value = 1
        resultHolder.element = "result false"
    }
    BubbleUtils.reportClickCardJump(template, "104", success, packageName, null)
    BubbleUtils.reportJumpEvent(template, "104", success)
    // The holders are read after the branch, so the report carries the status just set; on success
    // resultHolder keeps its earlier value.
    AppUtils2.reportPreInstalledRestore(packageName, statusHolder.value, extraHolder.value, resultHolder.element)
}
