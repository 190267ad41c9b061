/*
 * Renders an e-commerce template card. bindData fills the title, digest, price, tag and buttons on
 * every call. Only when the template id differs from the last bound one does it set up either a
 * video player with a cover or a paged image carousel. An inner page listener keeps the carousel's
 * padding and page indicator in step with the ViewPager, and saves the selected page per message
 * in Registry.cacheH so a later bind can restore it. Detaching from the window removes the
 * listener, drops the adapter and clears the remembered id, so the next bind rebuilds the media.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.calrorix.sms.model.AimEBusiness
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimEBusinessLayoutBinding
import java.lang.reflect.InvocationTargetException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

/**
 * 电商模板视图
 */
class AimEBusinessView(context: Context) : BaseAimView(context, null, 0) {

    companion object {
        @JvmStatic
        fun disableDrag2(view: View) {
            // Reflection is tried only when some ancestor's class name contains MessageListItem;
            // otherwise the call does nothing.
            val messageListItem = findMessageListItem(view)
            if (messageListItem != null) {
                try {
                    // Only methods declared on the item's own class are searched, not inherited
                    // ones. The first method with that name is made accessible and invoked with a
                    // single null argument, and the loop returns right after.
                    messageListItem.javaClass.declaredMethods.forEach {
                        if (it.name == "setMmsLongLongClickListener") {
                            it.isAccessible = true
                            it.invoke(messageListItem, null as Any?)
                            Logger2.withTag("AimEBusinessView").debug("Disable video card drag feature.")
                            return
                        }
                    }
                } catch (e: IllegalAccessException) {
                    // Reflection failures of these kinds are only logged, so the item's drag
                    // behaviour stays as it was.
                    Logger2.withTag("AimEBusinessView").debug("disableDrag() -> error: $e")
                } catch (e: NoSuchMethodException) {
                    Logger2.withTag("AimEBusinessView").debug("disableDrag() -> error: $e")
                } catch (e: InvocationTargetException) {
                    Logger2.withTag("AimEBusinessView").debug("disableDrag() -> error: $e")
                }
            }
        }

        @JvmStatic
        fun findMessageListItem(view: View): View? {
            // The search starts at the direct parent, so the given view itself is never matched.
            // It recurses upward until a parent's class name contains MessageListItem, and returns
            // null once a parent is not a View.
            var messageListItem = view.parent
            return if (messageListItem is View) {
                if (!messageListItem.javaClass.name.contains("MessageListItem")) findMessageListItem(
                    messageListItem
                ) else messageListItem
            } else null
        }
    }

    /**
     * Inflated with attachToParent set to true, so the layout root is added to this view straight
     * away.
     */
    private val binding = AimEBusinessLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val viewPager = binding.viewpager
    private var pageCount = 0
    private var pageChangeListener: PageChangeListener? = null
    /**
     * Converts dp to px by adding 0.5 before truncating. With 0 dp every density gives 0.5, which
     * truncates to 0 px; the same holds for innerPadding.
     */
    private val sidePadding = (context.resources.displayMetrics.density * 0f + 0.5f).toInt()
    private val innerPadding = (0f * context.resources.displayMetrics.density + 0.5f).toInt()
    private var pagerAdapter: ImagePagerAdapter? = null
    /**
     * Id of the template whose media was last set up. It is cleared on detach, so the next bind
     * after re-attaching rebuilds the media.
     */
    private var currentTplId = ""
    /**
     * Shared error fallback for the Glide loads here: the placeholder drawable, center-cropped.
     */
    private val placeholderRequest: RequestBuilder<Drawable> =
        Glide.with(context).load(R.drawable.error_place_holder).transform(CenterCrop())

    init {
        // Hands the inflated button layout to BaseAimView before any data is bound.
        buttonLayoutBinding = binding.buttonLayout
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pageChangeListener?.let {
            viewPager.removeOnPageChangeListener(it)
            pageChangeListener = null
        }
        // Dropping the adapter matters because bindData installs a new one only while this field
        // is null.
        pagerAdapter?.let {
            pagerAdapter = null
        }
        currentTplId = ""
    }

    override fun onDataBound() {
        // Asks the shared Dispatcher to release its player once data has been bound.
        Dispatcher.getInstance().releasePlayer()
    }

    override fun bindData(aimTpl: AimTpl, body: String) {
        aimTpl.run {
            val aim = data.aim()
            // Inside run, toString() is the template's own, so the whole template is logged.
            Logger2.printer.log(Logger2.defaultLevel, "AimEBusinessView", toString(), null, arrayOf())
            (aim as? AimEBusiness)?.let { business ->
                binding.title.applyMediumTypeface()
                binding.title.text = business.title
                binding.description.text = business.digest
                buttons = business.buttons
                binding.price.applyMediumTypeface()
                val s = business.amount
                // Only true adds the currency sign; false or null shows the amount unchanged. For
                // amount 99 the text is ¥99, with the span over index 0 to 1, so only the symbol
                // is drawn at 75% size.
                if (business.symbolFlag == true) {
                    val spanStr = SpannableString("¥$s").also {
                        it.setSpan(
                            RelativeSizeSpan(0.75f),
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.price.text = spanStr
                } else {
                    binding.price.text = s
                }
                binding.tag.text = business.note
                bindButtons(business.buttons, this)
                // The text fields above are refreshed on every bind, but media setup is skipped
                // when the same template id is bound again, so images are not reloaded and the
                // video is not reconfigured.
                if (currentTplId == id) {
                    Logger2.withTag("AimEBusinessView").warn("Same tplId : $currentTplId")
                    return
                }
                currentTplId = id
                // Upload type 2 selects the video layout; any other value shows the image pager.
                if (business.uploadType == 2) {
                    binding.videoPlayer.visibility = VISIBLE
                    binding.viewpager.visibility = GONE
                    // The player is configured only while its play state is 0, so a player in any
                    // other state keeps its current source and controller.
                    if (binding.videoPlayer.playState == 0) {
                        val imgUrlList = business.subImg
                        if (imgUrlList.isNotEmpty()) {
                            // Only the first sub-image entry is used, and its img field is taken
                            // as the video address.
                            val videoUrl = imgUrlList[0].img
                            binding.videoPlayer.setPlayerType(222)
                            binding.videoPlayer.videoUrl = videoUrl
                            val controller = TedVideoController(context)
                            controller.apply {
                                initView(context)
                                // Pressing start reports exposure through AimTrigger, passing the
                                // template's ct value and expose URL list.
                                setOnStartClickListener {
                                    AimTrigger.triggerExposeRubbish(
                                        this@AimEBusinessView.context,
                                        aimTpl.data?.ct,
                                        aimTpl.exposeUrlList
                                    )
                                }
                            }
                            // An explicit cover URL is loaded with the placeholder as error
                            // fallback. Without one, Glide decodes the frame at time 0 of the
                            // video and uses it as the cover.
                            if (business.coverUrl.isNotEmpty()) {
                                Glide.with(context)
                                    .load(business.coverUrl)
                                    .centerCrop()
                                    .error(placeholderRequest)
                                    .into(controller.coverImage)
                            } else {
                                // Use the first video frame as the cover.
                                Glide.with(this@AimEBusinessView)
                                    .setDefaultRequestOptions(RequestOptions().frame(0L).centerCrop())
                                    .load(videoUrl)
                                    .into(controller.coverImage)
                            }
                            binding.videoPlayer.setController(controller)
                        }
                    }
                } else {
                    binding.videoPlayer.visibility = GONE
                    binding.viewpager.visibility = VISIBLE
                    val imgList = business.subImg
                    if (imgList.isNotEmpty()) {
                        // Kept in a field because setVpPadding compares page positions against the
                        // last index.
                        pageCount = imgList.size
                        binding.indicatorView.setItemCount(pageCount)
                        val imageViews =
                            imgList.map {
                                // One item view is inflated per sub-image, in list order.
                                val view = LayoutInflater.from(context).inflate(R.layout.aim_single_ebusiness_image_item, null)
                                val imageView = view.findViewById<ImageView>(R.id.imageview)!!
                                // Only images that have an action get long click disabled and a
                                // click listener, which receives the action's eventPos.
                                it.action?.let { action ->
                                    val position = action.eventPos
                                    imageView.disableLongClick()
                                    imageView.setOnClickListener(
                                        AimClickListener(view, it, action, aimTpl, this@AimEBusinessView, position, 0)
                                    )
                                }
                                imageView.setPictureDescription()
                                // GranularRoundedCorners takes top-left, top-right, bottom-right
                                // and bottom-left radii in that order, so only the top corners are
                                // rounded.
                                Glide.with(context)
                                    .load(it.img)
                                    .centerCrop()
                                    .error(placeholderRequest)
                                    .transform(
                                        CenterCrop(),
                                        GranularRoundedCorners(
                                            cornerRadius,
                                            cornerRadius,
                                            0f,
                                            0f
                                        )
                                    )
                                    .into(imageView)
                                view
                            }.toList()
                        // The adapter is installed only when none exists. After the first image
                        // bind in an attachment, the pager keeps its pages until detach clears the
                        // field.
                        if (!imageViews.isNullOrEmpty() && pagerAdapter == null) {
                            pagerAdapter = ImagePagerAdapter(ArrayList(imageViews), imgList)
                            viewPager.run {
                                offscreenPageLimit = 1
                                // Sets a 4 dp gap between pages. At density 2.75 that is 4 × 2.75
                                // + 0.5 = 11.5, truncated to 11 px.
                                pageMargin = (4f * context.resources.displayMetrics.density + 0.5f).toInt()
                                adapter = pagerAdapter
                                // Restores the page last selected for this message from
                                // Registry.cacheH, defaulting to the first page.
                                currentItem = Registry.cacheH[msgId] ?: 0
                                // Padding is applied here for the restored page because the
                                // listener is added only afterwards.
                                setVpPadding(currentItem)
                                pageChangeListener = PageChangeListener()
                                addOnPageChangeListener(pageChangeListener!!)
                            }
                        }
                        // Clips the whole pager to rounded corners of cornerRadius; this is set
                        // again on every image bind that has images.
                        viewPager.outlineProvider = RoundedOutlineProvider(cornerRadius)
                        viewPager.clipToOutline = true
                    }
                }
            }
        }
    }

    /**
     * Keeps the pager padding in step while scrolling, and records and shows the selected page.
     */
    inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Called repeatedly during a swipe with the leftmost visible page, so the padding
            // switches as soon as that page changes.
            setVpPadding(position)
        }

        override fun onPageSelected(position: Int) {
            // Saving the position per message lets a later bind of the same message reopen on this
            // page.
            Registry.cacheH[msgId] = position
            binding.indicatorView.setCurrentSelectedPosition(position)
        }
    }

    /**
     * Branches are tried in order, so with a single page, position 0 takes the first branch. With
     * three pages, position 0 pads only the right side, position 2 pads only the left, and
     * position 1 gets innerPadding on both sides.
     */
    private fun setVpPadding(i: Int) {
        val s = sidePadding
        viewPager.also {
            when (i) {
                0 -> it.setPadding(0, 0, s, 0)
                pageCount - 1 -> it.setPadding(s, 0, 0, 0)
                else -> it.setPadding(innerPadding, 0, innerPadding, 0)
            }
        }
    }
}
