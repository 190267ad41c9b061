/*
 * Shows a multi-image card. bindData fills the title, digest and buttons from an AimMultiImg,
 * then, once per template id, builds one page per sub-image and hands the pages to a
 * BannerViewPager through an ImagePagerAdapter. Each page's image gets an aspect ratio chosen by
 * the card's ratio, an optional click listener and a rounded, center-cropped Glide load that falls
 * back to placeholderRequest. currentTplId, adapter and pageChangeListener hold the built state,
 * and onDetachedFromWindow clears all three so the next bind after reattaching rebuilds the pages.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.calrorix.sms.feature.ui.view.BannerViewPager
import com.calrorix.sms.model.AimMultiImg
import com.calrorix.sms.model.AimSubImg
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimMultiImageLayoutBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

class AimMultiImageView(
    context: Context,
) : BaseAimView(context, null, 0) {
    var adapter: ImagePagerAdapter? = null
    val binding: AimMultiImageLayoutBinding =
        AimMultiImageLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    val viewPager: BannerViewPager = binding.viewpager
    /**
     * Id of the template whose pages are built; empty means none, and a matching id skips the
     * rebuild.
     */
    var currentTplId: String = ""
    var pageChangeListener: PageChangeListener? = null
    /**
     * Built once per view and reused as the error fallback for every page's image load.
     */
    val placeholderRequest = with(context) {
        Glide.with(this)
            .load(R.drawable.error_place_holder)
            .transform(CenterCrop())
    }
    val margin8 = context.resources.getDimension(R.dimen.margin_8)

    init {
        buttonLayoutBinding = binding.buttonLayout
        binding.viewpager.apply {
            // Converts 8 dp to pixels with rounding; for example, density 2.75 gives 22 + 0.5 =
            // 22.5, which is truncated to 22.
            pageMargin = (8F * context.resources.displayMetrics.density + 0.5F).toInt()
        }
    }

    override fun bindData(aimTpl: AimTpl, body: String) {
        val aim = aimTpl.data.aim()
        if (aim is AimMultiImg) {
            aim.let {
                binding.title.applyMediumTypeface()
                binding.title.text = it.title
                binding.description.text = it.digest
                buttons = it.buttons
                // For the same template only the texts and the buttons field are refreshed, and
                // the return also skips bindButtons at the end.
                if (currentTplId == aimTpl.id) {
                    Logger2.tag("AimMultiImageView").e("Same tplId : $currentTplId, ratio:${it.ratio}")
                    return
                }
                currentTplId = aimTpl.id
                it.subImg.apply {
                    size
                    if (!isEmpty()) {
                        val viewList = mutableListOf<View>()
                        val aimMultiImgRatio = it.ratio
                        this.forEach { aimSubImg: AimSubImg ->
                            val view =
                                LayoutInflater.from(context).inflate(R.layout.aim_multi_image_item, viewPager, false)
                            val imageView = view.findViewById<ImageView>(R.id.imageview)!!
                            val layoutParams = imageView.layoutParams
                            if (layoutParams is ConstraintLayout.LayoutParams) {
                                // A ratio of 1 maps to 16:9, 3 maps to 48:65 and any other value
                                // to 1:1; the ratio is set only when the image uses
                                // ConstraintLayout params.
                                val ratioString = when (aimMultiImgRatio) {
                                    1 -> {
                                        "W,16:9"
                                    }
                                    3 -> {
                                        "W,48:65"
                                    }
                                    else -> {
                                        "W,1:1"
                                    }
                                }
                                layoutParams.dimensionRatio = ratioString
                                imageView.layoutParams = layoutParams
                            }
                            // Sub-images without an action get no click effect or listener.
                            aimSubImg.action?.let { action ->
                                val eventPos = action.eventPos
                                imageView.setClickEffect()
                                imageView.setOnClickListener(
                                    AimClickListener(view, aimSubImg, action, aimTpl, this@AimMultiImageView, eventPos, 1)
                                )
                            }
                            imageView.setPictureDescription()
                            Glide.with(context).load(aimSubImg.img)
                                .centerCrop()
                                .error(placeholderRequest)
                                .transform(CenterCrop(), GranularRoundedCorners(margin8, margin8, margin8, margin8))
                                .into(imageView)
                            viewList.add(view)
                        }
                        // A pager adapter is created only while adapter is null, which holds until
                        // onDetachedFromWindow resets it; otherwise the views built above are not
                        // attached.
                        if (adapter == null && viewList.isNotEmpty()) {
                            adapter = ImagePagerAdapter(ArrayList(viewList), this)
                            viewPager.apply {
                                offscreenPageLimit = 1
                                adapter = this@AimMultiImageView.adapter
                                // Starts on the page stored in Registry.cacheH under msgId, or on
                                // the first page when none is stored.
                                currentItem = Registry.cacheH[msgId] ?: 0
                            }
                            // The listener is kept so onDetachedFromWindow can remove it from the
                            // pager.
                            pageChangeListener = PageChangeListener(this@AimMultiImageView).also {
                                viewPager.addOnPageChangeListener(it)
                            }
                        }
                    }
                }

                bindButtons(it.buttons, aimTpl)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pageChangeListener?.apply {
            viewPager.removeOnPageChangeListener(this)
            pageChangeListener = null
        }
        adapter = null
        currentTplId = ""
    }


}
