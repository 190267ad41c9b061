/*
 * Binds recover-app buttons on a BaseAimView to a label and a boolean flag, using the shared
 * recovering map keyed by package name. bindRecoverButtons walks the view's buttons and picks
 * those of type 201 that carry a package name. It hands each one to doBindRecoverButton, which
 * chooses the label and passes it to refreshButtons. The map is written by recoverApp, so a rebind
 * while a restore is running shows the in-progress label.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.calrorix.sms.model.AimButton
import com.calrorix.sms.plugin.R

object AimRecoverButtons {
    @JvmField
    val recovering: HashMap<String, Boolean> = HashMap()

    @SuppressLint("CheckResult")
    fun bindRecoverButtons(ctx: Context?, view: BaseAimView?) {
        if (ctx == null || view == null) {
            Logger2.d("AimRecoverAppHelper_").info("bindRecoverButtons, ctx or view is null")
            return
        }
        val buttons = view.buttons ?: run {
            Logger2.d("AimRecoverAppHelper_").info("bindRecoverButtons, buttons or view is null")
            return
        }
        for (button in buttons) {
            val type = button.type
            // type 201 marks a recover-app button
            if (!StringUtils2.isEmpty(type) && type!!.toInt() == 201) {
                val pkgName = button.action?.pkgName
                if (pkgName != null) {
                    doBindRecoverButton(ctx, view, button, pkgName)
                }
            }
        }
    }

    fun doBindRecoverButton(ctx: Context, view: BaseAimView?, button: AimButton, pkgName: String) {
        if (view == null) {
            Logger2.b(
                "AimRecoverAppHelper_",
                "doBindRecoverBtn, view or button is null"
            )
            return
        }
        val recovering = recovering[pkgName]
        Logger2.b("AimRecoverAppHelper_", "doBindRecoverBtn, recovering is $recovering")
        // A null entry counts as not recovering. A running restore gives the in-progress label
        // with false. Otherwise an installed package gives the complete label, and a missing one
        // gives the button's name or the default recover label, both with true.
        val window = if (recovering != null && recovering) {
            ctx.resources.getString(R.string.in_recover_app) to false
        } else {
            if (BubbleUtils.isPackageInstalled(ctx, pkgName)) {
                ctx.resources.getString(R.string.recover_app_complete)
            } else {
                button.name ?: ctx.resources.getString(R.string.recover_app)
            } to true
        }
        view.refreshButtons(pkgName, window.first, window.second)
    }
}
