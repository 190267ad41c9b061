/*
 * Turns a card click into one of five actions chosen by the action type string: open a deep link,
 * open an app with fallbacks, place a phone call, open a URL through openUrlOrHap, or start app
 * recovery. Each branch reads only the AimAction fields it needs and passes them to BubbleUtils
 * helpers, along with the AimTpl so they can report against the same template. The app-open branch
 * also sends a click log through the reporter's API on an RxJava IO thread and posts a
 * ClickReportEvent on the event bus. A type that matches no branch does nothing.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.calrorix.sms.model.AimAction
import com.calrorix.sms.model.AimTpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Single
import unnamed.BubbleUtils.callPhone
import unnamed.BubbleUtils.isPackageInstalled
import unnamed.BubbleUtils.openDeeplink
import unnamed.BubbleUtils.openUrlOrHap
import unnamed.BubbleUtils.openWithFallback
import unnamed.BubbleUtils.reportClickCardJump
import unnamed.BubbleUtils.reportJumpEvent

object AimActionUtil {

    /**
     * context and aimView may be null; clickType is used only by the click reports in the app-open
     * branch.
     */
    @SuppressLint("ShowToast")
    @JvmStatic
    fun doAction(
        context: Context?,
        actionType: String?,
        bean: AimAction?,
        aimTpl: AimTpl,
        aimView: BaseAimView?,
        clickType: String?
    ) {
        if (actionType == null || bean == null) {
            Logger2.b("AimActionUtil", "doAction, type or data is null.")
            return
        }

        Logger2.d("AimActionUtil").e("   doAction, actionType: $actionType")

        when (actionType) {
            "128" -> {
                val wx = bean.quickUri
                val wxPkg = bean.pkgName
                // The boolean from openDeeplink picks the path: true sends both jump reports,
                // false falls through to opening the back URL.
                val triedOpenWx = openDeeplink(context, wx, wxPkg)
                if (triedOpenWx) {
                    reportClickCardJump(aimTpl, "102", true, wxPkg, wx)
                    reportJumpEvent(aimTpl, "102", triedOpenWx)
                }

                // 未能打开，走跳链
                if (!triedOpenWx) {
                    openUrlOrHap(context, bean.backUrl, aimTpl)
                }
            }

            "103" -> {
                // 跳转应用
                val op = openWithFallback(context, bean.pkgName, bean.deepLink, bean.backUrl, aimTpl)
                val eventPos = bean.eventPos
                // The string form of op is the open type in both the click log and the posted
                // event, so the two reports always agree.
                val openType = op.toString()
                // 点击上报，已在上报时跳过
                val lock = AimDataReporter.lock
                // tryLock(0L) does not wait; if the lock is held, the direct click log is skipped,
                // but the ClickReportEvent below is still posted.
                if (lock.tryLock(0L)) {
                    try {
                        val builder = ClickDataLog.Builder()
                        // Click and report time are both read at click time, because the log is
                        // sent at once rather than queued.
                        builder.clickTime = System.currentTimeMillis()
                        builder.reportTime = System.currentTimeMillis()
                        builder.templateId = aimTpl.id
                        builder.ruleId = aimTpl.rule
                        builder.messageId = aimTpl.msgId
                        builder.messageType = aimTpl.msgType
                        builder.clickType = clickType
                        // The log stores the position as text, while the event below takes the raw
                        // eventPos.
                        builder.position = eventPos.toString()
                        builder.openType = openType
                        builder.channel = ConfigSource.channel
                        builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion
                        builder.deviceModel = Build.MODEL
                        builder.versionCode = TedSdkLauncher.SdkRuntime.versionCode.toString()
                        val api = AimDataReporter.api
                        // subscribe returns at once and the request runs on the IO scheduler, so
                        // the lock is released before the call completes, and a failure is only
                        // logged.
                        Single.just(ClickDataLog(builder))
                            .flatMap { api.reportClick(it) }
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .subscribe(
                                { Logger2.b("AimActionUtil", "report click: $openType") },
                                { Logger2.b("AimActionUtil", "report click failed") }
                            )
                    } finally {
                        // Unlocking in finally keeps the lock from staying held if building the
                        // log throws.
                        lock.unlock()
                    }
                }
                // The event is posted on every call to this branch, whether or not the lock was
                // taken.
                val event = ClickReportEvent.Builder()
                event.templateId = aimTpl.id
                event.ruleId = aimTpl.rule
                event.messageId = aimTpl.msgId
                // setMessageType returns the builder that receives the remaining fields.
                val builder = event.setMessageType(aimTpl.msgType)
                builder.position = eventPos
                builder.clickType = clickType
                builder.openType = openType
                EventBus.post(ClickReportEvent(builder))
            }

            "108" -> { // 拨打电话
                callPhone(context, bean.telNum)
            }

            "133" -> { // 跳转H5
                openUrlOrHap(context, bean.h5, aimTpl)
            }

            "201" -> {
                Logger2.b("AimActionUtil", "doAction")
                val pkg = bean.pkgName
                // If the package is installed, h5 goes to openWithFallback in the deep-link slot
                // with backUrl as the fallback; otherwise recovery runs off the calling thread.
                if (isPackageInstalled(context, pkg)) {
                    openWithFallback(context, pkg, bean.h5, bean.backUrl, aimTpl)
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        // A null context ends the coroutine before recoverApp runs; a new scope is
                        // created for each call and nothing keeps it, so nothing cancels the job.
                        recoverApp(bean, aimView, context ?: return@launch, aimTpl)
                    }
                }
            }
        }
    }
}
