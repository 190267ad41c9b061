/*
 * Hosts one of two plugin screens chosen by the integer "page" extra: 4 shows feedback and 5 shows
 * the "more" page, each as a fragment placed in R.id.frame_layout. onCreate first takes the plugin
 * context from ActivityTracker, and the layout, strings and colors used afterwards come from that
 * context; without it the activity finishes at once. The page value is read twice: once to set the
 * title before the toolbar is built from it, and once to attach a fragment after the fragments
 * exist. onConfigurationChanged keeps the full-screen flag in step with the orientation.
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
import com.calrorix.sms.plugin.databinding.LayoutPageBinding
import com.calrorix.sms.plugin.utils.ResUtils
import unnamed.ActivityTracker
import unnamed.AppUtils
import unnamed.DebugFlags
import unnamed.FeedbackFragment
import unnamed.FoldObserverFragment
import unnamed.IntentHelper
import unnamed.MoreFragment
import unnamed.NavBarContrastHelper
import unnamed.ScreenDeviceUtil
import unnamed.DisplaySideWindowUtils
import unnamed.SingleSmsFeedbackFragment
import unnamed.ThemeHelper
import unnamed.ToolbarHelper

class TedPageActivity : FoldObserverFragment() {
    var feedbackFragment: FeedbackFragment? = null
    val feedbackTag = "tagFeedback"
    var moreFragment: MoreFragment? = null
    val moreTag = "tagMore"
    var singleFeedbackFragment: SingleSmsFeedbackFragment? = null
    val singleFeedbackTag = "tagSingleFeedback"
    /**
     * Set in onCreate from ActivityTracker.fallbackContext and read only after that null check,
     * since onCreate returns before assigning it when the context is missing.
     */
    lateinit var pluginContext: Context

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Re-applies the flag that onCreate sets, using the new orientation, so the full-screen
        // state follows rotation while the activity is kept.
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
        val bind  = LayoutPageBinding.inflate(LayoutInflater.from(pluginContext))
        // The title must be set here, before setupToolbar reads it below. For page 4, a present
        // but empty extras bundle means the general feedback screen, while a null or non-empty
        // bundle means the single-message variant, titled through ResUtils. Example: a bundle with
        // no keys gives feedback_title, and no bundle at all takes the else branch.
        when (IntentHelper.getIntExtraSafe(this.intent, "page", 0)) {
            4 -> {
                val bundleSafe = IntentHelper.getBundleExtraSafe(this.intent)
                val feedback = if (bundleSafe != null && bundleSafe.isEmpty())
                    pluginContext.getString(R.string.feedback_title)
                else
                    ResUtils.getPluginString(600012, R.string.feedback)
                this.setTitle(feedback)
            }
            5 -> {
                val more = pluginContext.getString(R.string.a2p_more_title)
                this.setTitle(more)
            }
        }
        // title is the value set above, or the activity's existing title when page is neither 4
        // nor 5.
        ToolbarHelper.setupToolbar(this , this,  bind.root, pluginContext.resources.getColor(R.color.feedback_background,null), title!!.toString())
        setContentView(bind.root)
        ThemeHelper.applyViewTheme(bind.root)
        this.window.statusBarColor = Color.TRANSPARENT
        this.window.navigationBarColor = pluginContext.resources.getColor(R.color.feedback_background,null)
        this.window.setBackgroundDrawable(pluginContext.getDrawable(R.color.feedback_background))
        val attr = this.window.attributes
        attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        this.window.attributes = attr
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            NavBarContrastHelper.disableNavBarContrast(window)
        DisplaySideWindowUtils.enableDisplaySideMode(this.window)
        // Any Throwable while building the fragments or passing the intent extras to the feedback
        // fragment ends the activity before any fragment is attached.
        try {
            feedbackFragment = FeedbackFragment()
            moreFragment = MoreFragment()
            singleFeedbackFragment = SingleSmsFeedbackFragment()
            feedbackFragment?.applyExtras(this.intent.extras)
        } catch (e : Throwable) {
            finish()
            return
        }
        findViewById<View>(R.id.frame_layout)
        // Same split as the title. An empty bundle attaches FeedbackFragment under feedbackTag.
        // Anything else first hands the bundle, possibly null, to SingleSmsFeedbackFragment. Page
        // values other than 4 and 5 attach nothing.
        when (IntentHelper.getIntExtraSafe(this.intent, "page", 0)) {
            4 -> {
                val bundle = IntentHelper.getBundleExtraSafe(this.intent)
                if (bundle != null && bundle.isEmpty())
                    feedbackFragment?.let { AppUtils.addFragmentOnce(this, it , feedbackTag, R.id.frame_layout) }
                else
                    singleFeedbackFragment?.let {
                        it.applyExtras(bundle)
                        AppUtils.addFragmentOnce(this, it ,singleFeedbackTag,R.id.frame_layout)
                    }
            }
            5 -> moreFragment?.let { AppUtils.addFragmentOnce(this, it , moreTag, R.id.frame_layout) }
        }
    }
    override fun onStart() {
        // DebugFlags.init runs before super.onStart, so it happens ahead of the superclass's start
        // handling.
        DebugFlags.init()
        super.onStart()
    }
}
