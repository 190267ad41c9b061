/*
 * Fills a red-envelope card from a template whose aim data is AimSpecialRed, and ignores any other
 * data. Type 1 shows the logo, name, title and text over a remote or bundled background. Type 2
 * hides the text and shows only the rounded remote image. For every type, the background, button
 * and cover share one click action, and btnType chooses the button's default picture.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calrorix.sms.model.AimSpecialRed
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimPersonalizedRedEnvelopesLayoutBinding

class RedEnvelopeView(context: Context, attrs: AttributeSet?, i: Int) :
    BaseAimView(context, attrs, i) {

    /**
     * Must be assigned before bindData runs, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AimPersonalizedRedEnvelopesLayoutBinding

    override fun bindData(aimTpl: AimTpl, body: String) {
        val type3Data = aimTpl.data.aim()
        // Any other data type returns without touching the view.
        if (type3Data is AimSpecialRed) {
            if (type3Data.type == 1) {
                binding.redEnvelopesLogo.visibility = View.VISIBLE
                binding.redEnvelopesLogoName.visibility = View.VISIBLE
                binding.redEnvelopesTitle.visibility = View.VISIBLE
                binding.redEnvelopesContent.visibility = View.VISIBLE
                // A null logo skips loading and leaves the logo view as it already was.
                type3Data.logo?.let {
                    loadRoundedImage(it, binding.redEnvelopesLogo, 0, R.drawable.logo_def)
                }
                binding.redEnvelopesLogoName.text = type3Data.logoName
                binding.redEnvelopesTitle.text = type3Data.title
                binding.redEnvelopesContent.text = type3Data.content
                // The logo-and-name row gets its own action from logoAction. When logoAction is
                // null, both the type and the action passed are null.
                bindButtonClick(
                    binding.redEnvelopesLogoAndName,
                    type3Data.logoAction?.type,
                    type3Data.logoAction,
                    aimTpl,
                    null
                )
                // A blank URL such as "  " also falls back to the bundled background.
                if (type3Data.imgUrl.isNullOrBlank()) {
                    binding.redEnvelopesBg.setImageResource(R.mipmap.red_envelopes_bg)
                } else {
                    type3Data.imgUrl?.let {
                        loadBusinessImage(this, it, binding.redEnvelopesBg)
                    }
                }
                binding.redEnvelopesGradientMask.visibility =
                    if (type3Data.imgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

            } else if (type3Data.type == 2) {
                // Type 2 is image-only, so all text parts are hidden and the image is rounded with
                // cornerRadius.
                binding.redEnvelopesLogo.visibility = View.GONE
                binding.redEnvelopesLogoName.visibility = View.GONE
                binding.redEnvelopesTitle.visibility = View.GONE
                binding.redEnvelopesContent.visibility = View.GONE
                // When imgUrl is null here, nothing is loaded and no bundled background is set.
                // Types other than 1 or 2 change no visibility or background, but still receive
                // the bindings below.
                type3Data.imgUrl?.let {
                    loadBusinessImage(
                        this,
                        it, binding.redEnvelopesBg,
                        cornerRadius = cornerRadius.toInt()
                    )
                }
                binding.redEnvelopesGradientMask.visibility = View.GONE
            }

            // The background, button and cover all bind the same btnAction, so a tap anywhere on
            // the card runs the same action.
            bindButtonClick(
                binding.redEnvelopesBg, type3Data.btnAction.type, type3Data.btnAction, aimTpl, null
            )
            // btnType is a string code. "1" to "4" each pick a different bundled default for the
            // button image. Any other value, such as "5", uses the same default as "1".
            when (type3Data.btnType) {
                "1" -> loadImage(
                    this,
                    type3Data.btnImgUrl,
                    binding.redEnvelopesBtn,
                    defaultId = R.mipmap.kai
                )

                "2" -> loadImage(
                    this,
                    type3Data.btnImgUrl,
                    binding.redEnvelopesBtn,
                    defaultId = R.mipmap.chai
                )

                "3" -> loadImage(
                    this,
                    type3Data.btnImgUrl,
                    binding.redEnvelopesBtn,
                    defaultId = R.mipmap.qiang
                )

                "4" -> loadImage(
                    this,
                    type3Data.btnImgUrl,
                    binding.redEnvelopesBtn,
                    defaultId = R.mipmap.ling
                )

                else -> loadImage(
                    this,
                    type3Data.btnImgUrl,
                    binding.redEnvelopesBtn,
                    defaultId = R.mipmap.kai
                )
            }

            bindButtonClick(
                binding.redEnvelopesBtn, type3Data.btnAction.type, type3Data.btnAction, aimTpl, null
            )
            bindButtonClick(
                binding.redEnvelopesCover, type3Data.btnAction.type, type3Data.btnAction, aimTpl, null
            )
        }
    }
}
