/*
 * Settings screen with one switch that mirrors a stored personality-recommendation preference.
 * onViewCreated sets the title, attaches an insets listener, styles the card and initialises the
 * switch. refreshSwitchState can later re-read the preference and move the switch to match.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.FragmentPersonaliseBinding
import unnamed.TedFragmentTalkbackUtils.applyMagicMinHeight
import unnamed.TedFragmentTalkbackUtils.applyMagicVerticalPadding

class PersonaliseFragment : BaseFeedbackFragment<FragmentPersonaliseBinding>()
{
	override fun getBindingInflater(): (inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Bundle?) -> FragmentPersonaliseBinding
	{
		// All three lambda arguments are ignored. The layout is inflated with pluginContext so
		// plugin resources resolve, and it is not attached to a parent.
		return { _, _, _ ->
			FragmentPersonaliseBinding.inflate(
				LayoutInflater.from(pluginContext),
				null, false)
		}
	}

	override fun refreshSwitchState()
	{
		// The flag is raised before isChecked changes, because a programmatic change also notifies
		// the check-change listener set in setupSwitch.
		refreshing = true
		binding.incluePersonalise.personaliseSwitch.isChecked = SmartSmsPrefs.helper.isPersonalityRecommendEnabled()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		activity?.title = pluginContext.getString(R.string.personalise_fragment_title)
		binding.fragmentPersonalise.setOnApplyWindowInsetsListener(
			InsetsListener(2, this))
		applyCardMagicColor()
		setupSwitch()
		applyMagicMinHeight(binding.incluePersonalise.root)
		applyMagicVerticalPadding(binding.incluePersonalise.root)

	}

	private fun applyCardMagicColor()
	{
		binding.cardViewPersonalise.apply {
			// Older devices get an untinted selector. Otherwise the selector is tinted, and a null
			// drawable leaves the background null.
			background = if (ActivityTracker.isBelowApi14())
			{
				pluginContext.getDrawable(R.drawable.more_item_press_selector_lower_version)
			} else
			{
				pluginContext.getDrawable(R.drawable.more_item_press_selector)
					?.let { TedFragmentTalkbackUtils.tintMagicDrawable(it, context, 3) }
			}
		}
	}

	private fun setupSwitch()
	{
		val flag = SmartSmsPrefs.helper.isPersonalityRecommendEnabled()
		binding.incluePersonalise.personaliseSwitch.run {
			// The state is set before the listener is attached, so this initial value triggers no
			// callback.
			isChecked = flag
			// Inside run, this is the switch itself.
			setOnCheckedChangeListener(SwitchCheckListener(1, this))
		}
	}
}
