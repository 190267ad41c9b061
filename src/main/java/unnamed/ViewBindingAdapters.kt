package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calrorix.sms.plugin.R

/**
 * Binding adapters of the e-business goods items (the generated *BindingImpl classes call them).
 */
object ViewBindingAdapters {

    /** Card views keep the host's long-press menu away. */
    @JvmStatic
    fun setupView(view: View) {
        view.disableLongClick()
    }

    /** Goods texts stay on their lines and end in an ellipsis when too long. */
    @JvmStatic
    fun setupText(textView: TextView) {
        textView.ellipsize = TextUtils.TruncateAt.END
    }

    /** The good's picture, cropped to the image radius, with the error placeholder. */
    @JvmStatic
    fun setImageUrl(imageView: ImageView, url: String?) {
        imageView.setForKeywordIgnore()
        val radius = imageView.resources.getDimension(R.dimen.aim_e_business_image_radius).toInt()
        Glide.with(imageView.context)
            .load(url)
            .transform(CenterCrop(), RoundedCorners(radius))
            .error(R.drawable.error_place_holder)
            .into(imageView)
    }

    /** Start margin in pixels (the price moves right of the currency sign when it shows). */
    @JvmStatic
    fun setStartMargin(view: View, margin: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = margin.toInt()
            view.layoutParams = it
        }
    }
}
