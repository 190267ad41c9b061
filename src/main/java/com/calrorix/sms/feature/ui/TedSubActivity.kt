/*
 * Shows the personalisation screen as a fragment in R.id.layout_subactivity when the "page" extra
 * is 7. Setup follows a fixed order: plugin context from ActivityTracker (otherwise finish), then
 * title, toolbar, content view and window colors. The title is set only for page 7 and must come
 * before setupToolbar, which receives it; other page values keep the activity's existing title and
 * attach no fragment. Unlike the feedback page, this one uses the default display cutout mode.
 */
package com.calrorix.sms.feature.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.LayoutSubactivityBinding
import unnamed.AppUtils
import unnamed.DisplaySideWindowUtils
import unnamed.IntentHelper
import unnamed.PersonaliseFragment
import unnamed.ScreenDeviceUtil
import unnamed.ThemeHelper
import unnamed.ToolbarHelper
import unnamed.NavBarContrastHelper
import unnamed.FoldObserverFragment
import unnamed.ActivityTracker

class TedSubActivity : FoldObserverFragment() {
    /**
     * Assigned only after the fallback context check in onCreate; layout inflation and the
     * toolbar, navigation bar and background colors all come from it.
     */
    lateinit var pluginContext: Context
    var personaliseFragment: PersonaliseFragment? = null
    val personaliseTag = "tagPersonalise"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        ScreenDeviceUtil.setFullScreenFlag(this.window, orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.attach(this.baseContext)
        val configuration = this.resources.configuration
        ScreenDeviceUtil.setFullScreenFlag(this.window, configuration.orientation)
        val context = ActivityTracker.fallbackContext
        if (context == null) {
            finish()
            return
        }
        pluginContext = context
        requestWindowFeature(1)

        val bind  = LayoutSubactivityBinding.inflate(LayoutInflater.from(pluginContext))
        when (IntentHelper.getIntExtraSafe(this.intent, "page", 0)) {
            7 -> this.setTitle(pluginContext.getString(R.string.personalise_fragment_title))
        }
        ToolbarHelper.setupToolbar(this , this,  bind.root, pluginContext.resources.getColor(R.color.feedback_background,null), title!!.toString())
        setContentView(bind.root)
        findViewById<View>(R.id.layout_subactivity)
        ThemeHelper.applyViewTheme(bind.root)

        // Created for every page value but attached only in the page 7 branch at the end of
        // onCreate.
        personaliseFragment = PersonaliseFragment()
        this.window.statusBarColor = Color.TRANSPARENT
        this.window.navigationBarColor = pluginContext.resources.getColor(R.color.feedback_background,null)
        this.window.setBackgroundDrawable(pluginContext.getDrawable(R.color.feedback_background))
        val attr = this.window.attributes
        attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
        this.window.attributes = attr
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            NavBarContrastHelper.disableNavBarContrast(window)
        DisplaySideWindowUtils.enableDisplaySideMode(this.window)
        when (IntentHelper.getIntExtraSafe(this.intent, "page", 0)) {
            // The fragment is attached only after the window is fully configured, under
            // personaliseTag, into the layout's own root view id.
            7 -> personaliseFragment?.let { AppUtils.addFragmentOnce(this, it , personaliseTag, R.id.layout_subactivity) }
        }
    }
}
