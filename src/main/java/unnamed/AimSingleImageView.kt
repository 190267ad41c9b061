/*
 * Shows a card with a title, digest text, a remote image with rounded top corners and action
 * buttons. The init block inflates the layout into this view and passes its button layout to the
 * base class before any binding happens. bindData fills the views only when the template's data is
 * an AimImgText, and stores that value in imgText. onRecoverChanged reads imgText later to switch
 * image clicks on or off, so it has no effect until bindData has stored data.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.calrorix.sms.model.AimImgText
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimSingleImageLayoutBinding
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

/**
 * 图文样式
 */

class AimSingleImageView(context: Context) :
    BaseAimView(context, null, 0) {
    val binding: AimSingleImageLayoutBinding
    val glideRequest: RequestBuilder<Drawable>
    var imgText: AimImgText? = null

    init {
        binding = AimSingleImageLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        buttonLayoutBinding = binding.buttonLayout

        // Error placeholder used as the thumbnail of the real image
        @Suppress("UNCHECKED_CAST")
        glideRequest = Glide.with(context)
            .load(R.drawable.error_place_holder)
            .transform(CenterCrop()) as RequestBuilder<Drawable>
    }

    override fun bindData(aimTpl: AimTpl, body: String) {
        val aimData = aimTpl.data.aim()
        // Any other data type leaves every view and imgText as they were.
        if (aimData is AimImgText) {
            imgText = aimData
            binding.apply {
                title.applyMediumTypeface()
                title.text = aimData.title
                description.text = aimData.digest
                buttons = aimData.buttons

                image.setPictureDescription()

                // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left,
                // so only the top two corners are rounded. The center-cropped error placeholder
                // built in init is the thumbnail while the real image loads.
                Glide.with(context)
                    .load(aimData.img)
                    .optionalFitCenter()
                    .thumbnail(glideRequest)
                    .transform(GranularRoundedCorners(cornerRadius, cornerRadius, 0f, 0f))
                    .into(image)

                bindButtonClick(image, aimData.type, aimData.action, aimTpl, null)
                bindButtons(aimData.buttons, aimTpl)

                AimRecoverButtons.bindRecoverButtons(context, this@AimSingleImageView)
            }
        }
    }

    override fun onRecoverChanged(pkg: String?, enable: Boolean) {
        // Before an AimImgText is bound, imgText is null and the call is ignored. After that, only
        // type "201" cards whose action package equals pkg change clickability.
        imgText?.let {
            //处理恢复发送图片状态
            if (it.type == "201" && pkg == it.action.pkgName) {
                Logger2.tag("AimSingleImageView").e("refreshImgClickable $enable")
                binding.image.isClickable = enable
            }
        }
    }
}
