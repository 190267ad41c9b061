/*
 * Shows an AimPost as one rounded image card. The template's payload is checked for the AimPost
 * type, its image is loaded into the binding's image view with a placeholder thumbnail, and the
 * image is wired to the base view's shared button-click handling.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.calrorix.sms.model.AimPost
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimPostLayoutBinding
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

@SuppressLint("ViewConstructor")
class AimPostCardView(context: Context) : BaseAimView(context, null, 0) {

    val binding = AimPostLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built once per view and reused as the thumbnail for every load, so the centre-cropped
     * placeholder shows until the real image arrives.
     */
    val imageRequest: RequestBuilder<Drawable> = Glide.get(context).requestManagerRetriever
        .get(context)
        .load(R.drawable.error_place_holder)
        .transform(CenterCrop())

    override fun bindData(aimTpl: AimTpl, body: String) {
        // Any payload that is not an AimPost leaves the view untouched, since the when has no
        // other branch.
        when (val data: Any? = aimTpl.data.aim()) {
            is AimPost -> {
                binding.image.apply {
                    this.setPictureDescription()
                }
                Glide.with(context)
                    .load(data.img)
                    .optionalFitCenter()
                    .thumbnail(imageRequest)
                    .transform(
                        GranularRoundedCorners(
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius
                        )
                    ).into(binding.image)
                bindButtonClick(binding.image, data.type, data.action, aimTpl, null)
            }
        }
    }

}
