/*
 * Restores a preinstalled app for a card action and keeps the view's recover button and the shared
 * AimRecoverButtons.recovering flag in step. Without a package name or view, it falls back to
 * opening the action's target. Otherwise it marks the package as recovering, shows the in-progress
 * label, finds the APK path in the install list and calls recoverInstallApk. UI updates are posted
 * to the main dispatcher, while the scan and install run in the caller's context. Each outcome is
 * reported through the click, jump and restore report calls.
 */
package unnamed

import android.content.Context
import com.calrorix.sdk.util.MagicRomUtil
import com.calrorix.sms.model.AimAction
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Restores the app named by [action] and updates the recover button of [view].
 * @param action AimAction
 * @param view BaseAimView
 * @param context Context
 */
suspend fun recoverApp(
    action: AimAction,
    view: BaseAimView?,
    context: Context,
    tpl: AimTpl
) {
    val pkgName = action.pkgName
    if (StringUtils2.isEmpty(pkgName) || view == null) {
        Logger2.b("AimRecoverAppHelper_", "recoverApp, pkgName or view is null")
        BubbleUtils.openWithFallback(context, action.pkgName, action.h5, action.backUrl, tpl)
        return
    }
    // The flag is set before any UI change, so a rebind through doBindRecoverButton during the
    // restore shows the in-progress label.
    AimRecoverButtons.recovering[pkgName!!] = true
    // This is launched and not awaited, so the scan below starts without waiting for the UI
    // update.
    CoroutineScope(Dispatchers.Main).launch {
        view.refreshButtons(action.pkgName!!, context.resources.getString(R.string.in_recover_app), false)
        view.onRecoverChanged(action.pkgName!!, false)
    }
    val appList = ApkPackageUtils.scanInstallList(
        context,
        MagicRomUtil.isMagic6HighRom(),
        false,
        false
    )
    // A package missing from the scan, or an entry without apkPath, gives an empty path, which is
    // still passed to recoverInstallApk.
    val path = (appList[pkgName] as SystemAppInfo?)?.apkPath ?: ""
    Logger2.b("AimRecoverAppHelper_", "recoverApp, scan path: $path")
    val pName = action.pkgName
    if (pName != null) {
        var startTime = System.currentTimeMillis()
        var resultCommunicationTime = 0L
        var errCode = 0
        var errMsg = ""
        runCatching {
            Logger2.b("AimRecoverAppHelper_", "doRecoverApp, path $path")
            startTime = System.currentTimeMillis()
            val result = ApkPackageUtils.recoverInstallApk(path)
            // Only the recoverInstallApk call is timed: a start of 1000 ms and an end of 1450 ms
            // give 450.
            resultCommunicationTime = System.currentTimeMillis() - startTime
            // The flag is cleared before the UI update, so any later rebind no longer shows the
            // in-progress label.
            AimRecoverButtons.recovering[pName] = false
            Logger2.b(
                "AimRecoverAppHelper_",
                "doRecoverApp, result: $result ,consumeTime: $resultCommunicationTime"
            )
            // errCode and errMsg are set inside this coroutine and read by the restore report at
            // its end, so that report matches the outcome.
            CoroutineScope(Dispatchers.Main).launch {
                    if (result) {
                        view.refreshButtons(pName, context.resources.getString(R.string.recover_app_complete), true)
                        view.notifyBubbleAppRestoreComplete(pName)
                        view.onRecoverChanged(pName, true)
                        errCode = 0
                        AppUtils.reportNativeBubbleClick(pName)
                    } else {
                        errCode = 1
                        errMsg = "apk not found"
                        view.refreshButtons(pName, context.resources.getString(R.string.recover_app), true)
                        view.onRecoverChanged(pName, true)
                        ToastState.ToastHelper.showToastById(context, R.string.recover_app_fail)
                    }
                    BubbleUtils.reportClickCardJump(tpl, "104", result, pName, null)
                    BubbleUtils.reportJumpEvent(tpl, "104", result)
                    AppUtils2.reportPreInstalledRestore(pName, errCode, resultCommunicationTime, errMsg)
            }
        }.onFailure {
            Logger2.b("AimRecoverAppHelper_", "doRecoverApp, ex: ${it.message}")
            AimRecoverButtons.recovering[pName] = false
            CoroutineScope(Dispatchers.Main).launch {
                view.refreshButtons(pName, context.resources.getString(R.string.recover_app), true)
                view.onRecoverChanged(pName, true)
                ToastState.ToastHelper.showToastById(context, R.string.recover_app_fail)
            }
            BubbleUtils.reportClickCardJump(tpl,"104", false, pName,null)
            BubbleUtils.reportJumpEvent(tpl, "104", false)
            AppUtils2.reportPreInstalledRestore(
                pName,
                1,
                System.currentTimeMillis() - startTime,
                it.message
            )
        }
    } else {
        Logger2.b("AimRecoverAppHelper_", "doRecoverApp,  pkgName or path is null")
        CoroutineScope(Dispatchers.Main).launch {
            ToastState.ToastHelper.showToastById(context, R.string.recover_app_fail)
        }

        BubbleUtils.reportClickCardJump(tpl,"104", false, pName, null)
        BubbleUtils.reportJumpEvent(tpl, "104", false)
        AppUtils2.reportPreInstalledRestore(
            pName,
            1,
            0,
            "params err"
        )
    }
}
