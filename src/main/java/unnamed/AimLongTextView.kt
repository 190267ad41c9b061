/*
 * Fills a long-text message card from a template's data: bold title, digest text, an optional
 * image, buttons, and an optional company row with name and logo. Everything is read from the
 * template's data object and written through the layout binding.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calrorix.sms.model.AimLongText
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.databinding.AimLongTextLayoutBinding

class AimLongTextView : BaseAimView
{

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context, attrs, defStyleAttr)

	// Must be assigned before bindData runs, or the first binding access throws.
	lateinit var binding: AimLongTextLayoutBinding

	override fun bindData(aimTpl: AimTpl, smsBody: String)
	{
		val longText = aimTpl.data.aim()
		// Any other data kind leaves the view untouched.
		if (longText is AimLongText)
		{
			binding.title.applyMediumTypeface()
			binding.title.text = longText.title
			binding.description.text = longText.digest

			buttons = longText.buttons

			// A null or empty URL skips this block, so the image keeps whatever visibility it
			// already had.
			longText.img?.takeIf { it.isNotEmpty() }?.let { url ->
				binding.image.visibility = View.VISIBLE
				loadBusinessImage(
					thisRef = this@AimLongTextView,
					imgUrl = url,
					imageView = binding.image
				)
				bindButtonClick(binding.image, longText.type, longText.action, aimTpl)
			}

			bindButtons(longText.buttons, aimTpl)

			// Either field alone is enough to show the row. If only a logo is present, the title
			// is set to null.
			if (!longText.cName.isNullOrEmpty() || !longText.cLogo.isNullOrEmpty())
			{
				binding.company.visibility = View.VISIBLE
				binding.companyTitle.text = longText.cName
				binding.companyTitle.applyMediumTypeface()
				// A company may come with a name but without a logo
				longText.cLogo?.let { loadImageUrl(binding.companyLogo, it) }
			}
		}
	}
}
