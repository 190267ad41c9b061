/*
 * Voucher card view that inflates its binding in the constructor and fills it in bindData from the
 * template's AimVoucher payload. The voucher sets the amount and unit texts, whether the condition
 * and tag rows show, the logo and the first button. A payload of any other type leaves the view
 * unchanged. The drawable request built once in the constructor is the thumbnail shown while each
 * logo loads.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.calrorix.sms.model.AimButton
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.model.AimVoucher
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimVoucherLayoutBinding
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop

internal class VoucherView : BaseAimView {
    private val imageRequest: RequestBuilder<Drawable>

    val binding: AimVoucherLayoutBinding

    constructor(context: Context) : super(context, null, 0) {
        binding = AimVoucherLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // Built once, so every logo load reuses the same center-cropped placeholder as its
        // thumbnail.
        imageRequest = Glide.with(context).load(R.drawable.error_place_holder)
            .transform(CenterCrop()) as RequestBuilder<Drawable>
        val density = context.resources.displayMetrics.density
    }

    override fun bindData(aimTpl: AimTpl, body: String) {
        val aimData: Any? = aimTpl.data.aim()
        if (aimData is AimVoucher) {
            this.buttons = aimData.buttons
            // The unit symbol shows only when flag is set; otherwise the unit text is cleared.
            if (aimData.flag) binding.unit.text = "\u00a5"
            else binding.unit.text = ""
            binding.unit.applyMediumTypeface()
            binding.amount.text = aimData.amount
            binding.amount.applyMediumTypeface()
            if (aimData.cill.isNullOrEmpty()) {
                binding.condition.visibility = GONE
            } else {
                binding.condition.visibility = VISIBLE
                binding.condition.text = aimData.cill
            }
            // With a note, the tag shows the note. Without one, the tag is GONE if the condition
            // is GONE; otherwise it gets placeholder text and is made INVISIBLE, so it still takes
            // its layout space.
            if (aimData.note.isNullOrEmpty()) {
                if (binding.condition.visibility == GONE) binding.tag.visibility = GONE
                else {
                    binding.tag.text = "新人专享优惠"
                    binding.tag.visibility = INVISIBLE
                }
            } else {
                binding.tag.visibility = VISIBLE
                binding.tag.text = aimData.note
            }
            binding.usage.text = aimData.title
            binding.validity.text = aimData.validTime
            // With no logo URL, the image's visibility is not touched, so it keeps what the layout
            // or an earlier bind set.
            if (!aimData.logoUrl.isNullOrEmpty()) {
                binding.image.visibility = VISIBLE
                binding.imageBorder.visibility = VISIBLE
                binding.image.setPictureDescription()
                (Glide.with(getContext()).load(aimData.logoUrl).centerCrop() as RequestBuilder<Drawable>)
                    .thumbnail(imageRequest).into(binding.image)
            }

            // Only the first button gets text and a click binding; an empty list leaves the button
            // as it was.
            if (!aimData.buttons.isEmpty()) {
                val button: AimButton = aimData.buttons[0]
                binding.button.text = button.name
                bindButtonClick(binding.button, button.type, button.action, aimTpl, null)
            }
        }
    }
}
