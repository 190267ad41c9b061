/*
 * Builds the "more" screen inside a plugin: it inflates its layout from pluginContext, then styles
 * three tappable rows (collectInfo, openService, personalise), a push card with a switch, and
 * their dividers, choosing one of two looks from ActivityTracker.isBelowApi14(). onViewCreated
 * does the first styling and wires click and switch listeners. refreshPushSwitch and
 * updateItemBackgrounds later set isBinded and re-sync the switch and the row visibility and
 * backgrounds. openPage launches TedWebViewActivity with a page_type extra, with a 300 ms debounce
 * held in lastClickTime.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calrorix.sms.feature.ui.TedWebViewActivity
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.FragmentMoreBinding
import unnamed.DisplaySideWindowUtils.dpToPx

class MoreFragment : BaseFeedbackFragment<FragmentMoreBinding>() {

    @JvmField
    val logTag = "TedMoreFragment"

    /**
     * Time in millis of the last openPage call that was let through; starting at 0 means the first
     * call always passes the 300 ms check.
     */
    var lastClickTime: Long = 0

    /**
     * Ignores the inflater, parent and state it is handed and inflates from pluginContext with no
     * parent and attach false, so the layout and its resources resolve against the plugin context.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> FragmentMoreBinding {
        return { _, _, _ ->
            FragmentMoreBinding.inflate(
                LayoutInflater.from(
                    pluginContext
                ), null, false
            )
        }
    }

    /**
     * Debounce example: taps at 1000, 1200 and 1400 ms open pages at 1000 and 1400 only, because a
     * skipped tap does not move lastClickTime (1400 - 1000 = 400 is not below 300).
     */
    fun openPage(pageType: String) {
        val clickTime = System.currentTimeMillis()
        // ignore taps that follow the previous one within 300 ms
        if (clickTime - lastClickTime < 300) {
            return
        }
        // Recorded before the launch, so a launch that fails still starts a new 300 ms window.
        lastClickTime = clickTime
        val intent = Intent(activity, TedWebViewActivity::class.java)
        intent.putExtra("page_type", pageType)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.withTag(logTag).warn("no activity")
        }
    }

    /**
     * Only views whose params are RelativeLayout.LayoutParams change; others are left untouched.
     * Margins are 24 dp per side on the below-14 path and 12 dp otherwise. Adding 0.5 before toInt
     * rounds to the nearest pixel: at density 2.75, 24 dp gives 66.5 → 66 px and 12 dp gives 33.5
     * → 33 px.
     */
    fun applyEdgeMargins(view: View) {
        if (view.layoutParams is RelativeLayout.LayoutParams) {
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            if (ActivityTracker.isBelowApi14()) {
                layoutParams.setMarginStart((24f * pluginContext.resources.displayMetrics.density + 0.5f).toInt())
                layoutParams.setMarginEnd((24f * pluginContext.resources.displayMetrics.density + 0.5f).toInt())
            } else {
                layoutParams.setMarginStart((12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt())
                layoutParams.setMarginEnd((12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt())
            }
            // Assigning the params back makes the view request a new layout so the new margins
            // take effect.
            view.layoutParams = layoutParams
        }
    }

    /**
     * Sets isBinded before touching the view. Setting isChecked fires the SwitchCheckListener
     * attached in onViewCreated whenever the stored value differs from the shown one.
     */
    override fun refreshPushSwitch() {
        isBinded = true
        if(LinkerInfo.isPushServiceSupported()) {
            binding!!.pushSwitch.isChecked = SmartSmsPrefs.helper.isIpMsgEnabled()
        }
    }

    /**
     * In debug mode personalise and its divider are hidden, which leaves openService as the last
     * row, so it gets the bottom selector (tinted with 2, the same argument personalise uses in
     * onViewCreated). Otherwise both are shown and openService goes back to the untinted middle
     * selector.
     */
    override fun updateItemBackgrounds() {
        isBinded = true
        if(DebugFlags.debugMode){
            binding!!.viewDivider2.visibility = View.GONE
            binding!!.personalise.visibility = android.view.View.GONE
            val openServiceText: TextView = binding!!.openService
            if (ActivityTracker.isBelowApi14()) {
                openServiceText.setBackground(
                    pluginContext.getDrawable(
                        R.drawable.more_item_press_selector_lower_version
                    )
                )
            } else {
                val d = pluginContext.getDrawable(R.drawable.more_bottom_item_press_selector)
                if (d != null) {
                    openServiceText.setBackground(
                        TedFragmentTalkbackUtils.tintMagicDrawable(
                            d,
                            openServiceText.getContext(),
                            2
                        )
                    )
                } else {
                    // d is null in this branch, so this clears the background.
                    openServiceText.setBackground(d)
                }
            }
        }else{
            binding!!.viewDivider2.visibility = View.VISIBLE
            binding!!.personalise.visibility = View.VISIBLE
            val openServiceText: TextView = binding!!.openService
            if (ActivityTracker.isBelowApi14()) {
                openServiceText.setBackground(
                    pluginContext.getDrawable(
                        R.drawable.more_item_press_selector_lower_version
                    )
                )
            } else {
                openServiceText.setBackground(pluginContext.getDrawable(R.drawable.more_middle_item_press_selector))
            }
        }

    }

    /**
     * Every binding!! here throws if the binding is not yet set, so this depends on the base class
     * having inflated it first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // First row: top selector tinted with 1, or the lower-version selector on the below-14
        // path.
        val collectInfoText: TextView = binding!!.collectInfo
        if (ActivityTracker.isBelowApi14()) {
            collectInfoText.setBackground(
                pluginContext.getDrawable(
                    R.drawable.more_item_press_selector_lower_version
                )
            )
        } else {
            val d = pluginContext.getDrawable(R.drawable.more_top_item_press_selector)
            if (d != null) {
                collectInfoText.setBackground(
                    TedFragmentTalkbackUtils.tintMagicDrawable(
                        d,
                        collectInfoText.getContext(),
                        1
                    )
                )
            } else {
                // getDrawable returned null, so the row is left without a background.
                collectInfoText.setBackground(null)
            }
        }
        // Horizontal padding is 12 dp on the normal path and 24 dp on the below-14 path; top and
        // bottom stay 14 dp and 13 dp on both.
        if (!ActivityTracker.isBelowApi14()) {
            collectInfoText.setPadding(
                dpToPx(pluginContext, 12f),
                dpToPx(pluginContext, 14f),
                dpToPx(pluginContext, 12f),
                dpToPx(pluginContext, 13f)
            )
        } else {
            collectInfoText.setPadding(
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 14f),
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 13f)
            )
        }
        // These run after setPadding, so any height or padding they apply is not overwritten by
        // the values set above.
        TedFragmentTalkbackUtils.applyMagicMinHeight(collectInfoText)
        TedFragmentTalkbackUtils.applyMagicVerticalPadding(collectInfoText)
        // Middle row: untinted middle selector; padding follows the same 12/24 dp rule as the
        // first row.
        val openServiceText: TextView = binding!!.openService
        if (!ActivityTracker.isBelowApi14()) {
            openServiceText.setBackground(
                pluginContext.getDrawable(
                    R.drawable.more_middle_item_press_selector
                )
            )
            openServiceText.setPadding(
                dpToPx(pluginContext, 12f),
                dpToPx(pluginContext, 14f),
                dpToPx(pluginContext, 12f),
                dpToPx(pluginContext, 13f)
            )
        } else {
            openServiceText.setBackground(
                pluginContext.getDrawable(
                    R.drawable.more_item_press_selector_lower_version
                )
            )
            openServiceText.setPadding(
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 14f),
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 13f)
            )
        }
        TedFragmentTalkbackUtils.applyMagicMinHeight(openServiceText)
        TedFragmentTalkbackUtils.applyMagicVerticalPadding(openServiceText)
        // Last row: bottom selector tinted with 2 on the normal path.
        val personaliseText: TextView = binding!!.personalise
        if (ActivityTracker.isBelowApi14()) {
            personaliseText.setBackground(
                pluginContext.getDrawable(
                    R.drawable.more_item_press_selector_lower_version
                )
            )
            personaliseText.setPadding(
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 14f),
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 13f)
            )
        } else {
            val d = pluginContext.getDrawable(R.drawable.more_bottom_item_press_selector)
            if (d != null) {
                personaliseText.setBackground(
                    TedFragmentTalkbackUtils.tintMagicDrawable(
                        d,
                        personaliseText.getContext(),
                        2
                    )
                )
            } else {
                personaliseText.setBackground(null)
            }
            personaliseText.setPadding(
                dpToPx(pluginContext, 12f),
                dpToPx(pluginContext, 14f),
                dpToPx(pluginContext, 12f),
                dpToPx(pluginContext, 13f)
            )
        }
        TedFragmentTalkbackUtils.applyMagicMinHeight(personaliseText)
        TedFragmentTalkbackUtils.applyMagicVerticalPadding(personaliseText)

        // Card and dividerB are shown only when the push service is supported and are removed from
        // layout (GONE) otherwise.
        val layoutPushCardBackground: View = binding!!.layoutPushCardBackground
        if(LinkerInfo.isPushServiceSupported()) {
            layoutPushCardBackground.visibility = View.VISIBLE
        }else{
            layoutPushCardBackground.visibility = View.GONE
        }
        Logger2.withTag(logTag).info("====PushSwitch supportPushServiceMsg:" + LinkerInfo.isPushServiceSupported())

        val dividerBView: View = binding!!.dividerB
        if(LinkerInfo.isPushServiceSupported()) {
            dividerBView.visibility = View.VISIBLE
        }else{
            dividerBView.visibility = View.GONE
        }
        // On the normal path the divider height comes from MagicDimensions for the divider's
        // context instead of the XML value.
        if (!ActivityTracker.isBelowApi14()) {
            val dividerLayoutParams = dividerBView.getLayoutParams()
            dividerLayoutParams.height = MagicDimensions.instance.forContext(dividerBView.getContext()).height
            dividerBView.setLayoutParams(dividerLayoutParams)
        }

        Logger2.logValue("====isOldVersion versionCode:", ActivityTracker.sdkVersion, Logger2.withTag(logTag))
        val pushCardView: View = binding!!.layoutPushCardBackground
        // The below-14 path uses a plain color resource as the card background; the normal path
        // uses a drawable tinted with 3.
        if (ActivityTracker.isBelowApi14()) {
            pushCardView.setBackground(
                pluginContext.getDrawable(
                    R.color.feedback_background
                )
            )
        } else {
            val d = pluginContext.getDrawable(
                R.drawable.setting_layout_bg
            )
            if (d != null) {
                pushCardView.setBackground(
                    TedFragmentTalkbackUtils.tintMagicDrawable(
                        d,
                        pushCardView.getContext(),
                        3
                    )
                )
            } else {
                pushCardView.setBackground(null)
            }
        }
        if (ActivityTracker.isBelowApi14()) {
            pushCardView.setPadding(
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 14f),
                dpToPx(pluginContext, 24f),
                dpToPx(pluginContext, 14f)
            )
        } else {
            // Top and bottom padding both come from MagicDimensions; the sides are a fixed 12 dp
            // rounded to the nearest pixel.
            val verticalPadding = MagicDimensions.instance.forContext(pushCardView.getContext()).padding
            pushCardView.setPadding(
                (12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt(),
                verticalPadding,
                (12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt(),
                verticalPadding
            )
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. These new params replace
        // whatever the layout file set on the card.
        val pushCardLayoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
        if (ActivityTracker.isBelowApi14()) {
            pushCardLayoutParams.setMargins(0, 0, 0, 0)
        } else {
            pushCardLayoutParams.setMargins(
                (12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt(),
                0,
                (12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt(),
                0
            )
        }
        pushCardView.setLayoutParams(pushCardLayoutParams)

        // On the normal path the lower card gets a 12 dp inset through padding, whereas the push
        // card above gets it through margins.
        val moreCardView: View = binding!!.layoutMoreCardBackground
        if (ActivityTracker.isBelowApi14()) {
            moreCardView.setPadding(0, 0, 0, 0)
        } else {
            moreCardView.setPadding(
                (12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt(),
                0,
                (12f * pluginContext.resources.displayMetrics.density + 0.5f).toInt(),
                0
            )
        }

        // Each divider gets margins only if its params are RelativeLayout.LayoutParams.
        val pushViewDivider: View = binding!!.viewDivider
        applyEdgeMargins(pushViewDivider)

        val moreViewDivider: View = binding!!.viewDivider2
        applyEdgeMargins(moreViewDivider)

        binding!!.layoutMore.setOnApplyWindowInsetsListener(InsetsListener(1, this));

        val context = requireContext()

        // The arrow size comes from the SDK's app context resources, not from pluginContext.
        val widthPx = TedSdkLauncher.SdkRuntime.appContext.resources.getDimensionPixelSize(R.dimen.ic_list_next_arrow_width)
        val heightPx = TedSdkLauncher.SdkRuntime.appContext.resources.getDimensionPixelSize(R.dimen.ic_list_next_arrow_height)
        // prefer the system arrow drawable and fall back to the bundled one
        val identifier = context.resources.getIdentifier("hwpattern_arrow_right", "drawable", "androidhnext")
        val systemArrow: Drawable? = if (identifier != 0) {
            // Loading a drawable from another package can throw; any Throwable is logged and
            // treated as no system arrow.
            try {
                context.getDrawable(identifier)
            } catch (e: Throwable) {
                Logger2.logThrowable("get drawable hwpattern_arrow_right error:", e, Logger2.withTag("TedMagicUI"))
                null
            }
        } else {
            null
        }
        val arrow: Drawable? = if (systemArrow != null) {
            // mutate() gives this screen its own copy of the drawable's state. Bounds use the
            // intrinsic size when it is positive and the dimen size otherwise; for example, an
            // intrinsic width of -1 falls back to widthPx.
            systemArrow.mutate().also {
                val intrinsicHeight = it.intrinsicHeight
                val intrinsicWidth = it.intrinsicWidth
                it.setBounds(
                    0,
                    0,
                    if (intrinsicWidth > 0) intrinsicWidth else widthPx,
                    if (intrinsicHeight > 0) intrinsicHeight else heightPx
                )
            }
        } else {
            // If this drawable is also missing, arrow is null and the rows show no end drawable.
            TedSdkLauncher.SdkRuntime.appContext.getDrawable(R.drawable.ic_right_arrow)?.also {
                it.setBounds(0, 0, widthPx, heightPx)
            }
        }

        // The same arrow instance is shared by all three rows. setCompoundDrawablesRelative uses
        // the bounds set above, and the end slot flips side in right-to-left layouts.
        binding!!.collectInfo.setCompoundDrawablesRelative(null, null, arrow, null)
        // The second argument tells the shared listener class which row was tapped: 0 collectInfo,
        // 1 openService, 2 personalise.
        binding!!.collectInfo.setOnClickListener(OptionClickListener(this, 0))

        binding!!.openService.setCompoundDrawablesRelative(null, null, arrow, null)
        binding!!.openService.setOnClickListener(OptionClickListener(this, 1))

        binding!!.personalise.setCompoundDrawablesRelative(null, null, arrow, null)
        binding!!.personalise.setOnClickListener(OptionClickListener(this, 2))

        // The initial state is set before the listener is attached, so loading the stored value
        // does not trigger SwitchCheckListener.
        binding!!.pushSwitch.isChecked = SmartSmsPrefs.helper.isIpMsgEnabled()
        Logger2.log(logTag, "init pushEnable:" + binding!!.pushSwitch.isChecked)
        binding!!.pushSwitch.setOnCheckedChangeListener(
            SwitchCheckListener(0, this)
        )

        // The divider colour depends on the same version path as the rest of the styling.
        if (ActivityTracker.isBelowApi14()){
            binding!!.dividerA.setBackgroundResource(R.color.pad_divider_bg)
            binding!!.dividerB.setBackgroundResource(R.color.pad_divider_bg)
        }else{
            binding!!.dividerA.setBackgroundResource(R.color.feedback_background)
            binding!!.dividerB.setBackgroundResource(R.color.feedback_background)
        }
    }
}
