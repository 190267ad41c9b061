/*
 * A progress button whose idle, pause, installing and done labels are set from string resources
 * when it is built. The wait label is only loaded into waitText for callers to use.
 */
package com.calrorix.sms.feature.ui.aim.app

import android.content.Context
import android.util.AttributeSet
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import com.calrorix.sms.plugin.R

class AppDownloadButton(
    context: Context,
    attrs: AttributeSet?,
) : HnProgressButton(context, attrs) {
    val waitText: String =
        context.getString(R.string.aim_app_wait_cn)

    init {
        setIdleText(context.getString(R.string.aim_app_start_cn))
        setPauseText(context.getString(R.string.aim_app_pause_cn))
        setInstallText(context.getString(R.string.aim_app_installing_cn))
        setDoneText(context.getString(R.string.aim_app_installed_cn))
    }
}
