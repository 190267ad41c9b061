/*
 * Base for a framed card view. bindCard stores the TedCard, sizes the top background for the
 * orientation, binds title and footer, rounds the bottom and border, then loads the background
 * image or falls back to a default chosen from the card code. bgLayoutBinding must be set before
 * bindCard, which dereferences it with !!. bindCard does not call bindContent or bindTip.
 * extendMap, links and receiveTime feed the link spans that bindTip applies.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import com.bumptech.glide.Glide
import com.calrorix.sms.links.LinkSpec
import com.calrorix.sms.model.TedCard
import com.calrorix.sms.model.TedKV
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.CardBgLayoutBinding

@SuppressLint("ViewConstructor")
abstract class BaseTedCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle){
    val tipKey = "提示"
    /**
     * Must be assigned before bindTitle, bindTip or bindDefaultBackground run, or reading it
     * throws; bindCard sets it first.
     */
    lateinit var tedCardData: TedCard
    var bgLayoutBinding: CardBgLayoutBinding? = null
    var activity: Activity? = null
    var code: String = ""
    /**
     * Null by default, which makes bindTitle and bindTip do nothing.
     */
    open val titleView: TextView? get() = null
    open val tipView: TextView? get() = null
    var backgroundUrl: String ?= null
    var extendMap: Map<String, String>? = null // 内容json字段取值
    var smNumber: String = ""
    var receiveTime: Long = System.currentTimeMillis()
    /**
     * Text of the "content" entry of extendMap, or empty when the map or the entry is missing.
     */
    val body: String get() = extendMap?.get("content").orEmpty()
    var links: List<LinkSpec> = emptyList()
    var msgId: String = ""


    fun bindCard(tedCardData: TedCard, number: String) {
        this.tedCardData = tedCardData
        this.visibility = View.VISIBLE
        // The top background is 242 dp tall in landscape and 200 dp otherwise.
        if (ScreenDeviceUtil.isLandscape(activity)) {
            val bgTopLayoutParams = bgLayoutBinding!!.cardBgTop.layoutParams
            bgTopLayoutParams.height = HonorWindowUtils.dpToPx(context, 242f)
            bgLayoutBinding!!.cardBgTop.layoutParams = bgTopLayoutParams
        } else {
            val bgTopLayoutParams = bgLayoutBinding!!.cardBgTop.layoutParams
            bgTopLayoutParams.height = HonorWindowUtils.dpToPx(context, 200f)
            bgLayoutBinding!!.cardBgTop.layoutParams = bgTopLayoutParams
        }
        bindTitle()
        // The number is passed into bindFooter's body parameter.
        bindFooter(number)
        bgLayoutBinding?.let {
            val bottomMarks = it.cardBgBottom
            val board = it.cardBorder
            bottomMarks.applyMagicRadius()
            board.applyMagicRadius()
        }
        bgLayoutBinding!!.cardBgTop.requestLayout()
        bgLayoutBinding?.let {
            // A non-empty backgroundUrl is loaded through CardBgTarget, which shows the default
            // first; a null or empty URL goes straight to the default.
            if (!this.backgroundUrl.isNullOrEmpty()) {
                val target = Glide.with(context).load(backgroundUrl)
                target.into(CardBgTarget(this))
            } else {
                bindDefaultBackground()
            }
        }
    }

    @CallSuper
    open fun bindTitle() {
        titleView?.let {
            it.applyMediumTypeface()
            it.text = tedCardData.title
        }
    }

    fun bindTip() {
        val tipText = tipView ?: return
        // find looks the entry up by tipKey; isTipValid rechecks the key and requires a value
        // longer than 13 characters, so a 13-character value hides the tip and a 14-character one
        // shows it.
        val tip = tedCardData.find(tipKey)
        if (tip != null && isTipValid(tip)) {
            tipText.visibility = VISIBLE
            tipText.text = tip.value
            // Link spans are applied only when activity is set; otherwise the plain value stays.
            activity?.let {
                UnderlineSpanUtils.UnderlineSpans.setMultiTypeSpan(it,
                        tipText, // 添加超链接
                        body, // 内容
                        receiveTime, // 时间
                        links,
                        0,
                        1,
                        4)
            }
        } else {
            // Clearing the text stops a reused view from keeping an old tip.
            tipText.text = ""
            tipText.visibility = GONE
        }
    }

    fun isTipValid(kv: TedKV): Boolean {
        return kv.key == tipKey && kv.value.length > 13
    }

    fun bindDefaultBackground() {
        val cardBgTop = bgLayoutBinding!!.cardBgTop
        val cardCode = tedCardData.code ?: ""
        // The first matching branch wins and matching is by substring, so order decides overlaps:
        // "0F07" contains both "0F" and "07" and gets the plane background because "07" is tested
        // first. A null code becomes empty and falls to the default.
        cardBgTop.setImageResource(when {
            cardCode.contains("46") -> {
                R.drawable.card_bg_default
            }
            cardCode.contains("07") -> {
                R.drawable.card_bg_plane
            }
            cardCode.contains("06") -> {
                R.drawable.card_bg_train
            }
            cardCode.contains("0EFF76FF") -> {
                R.drawable.card_bg_verification_code
            }
            cardCode.contains("0F") || cardCode.contains("05") -> {
                R.drawable.card_bg_bank
            }
            cardCode.contains("3A") -> {
                R.drawable.card_bg_insurance
            }
            cardCode.contains("41") -> {
                R.drawable.card_bg_food
            }
            cardCode.contains("37") -> {
                R.drawable.card_bg_traffic
            }
            cardCode.contains("04") || cardCode.contains("0B") -> {
                R.drawable.card_bg_e_business
            }
            cardCode.contains("0C") -> {
                R.drawable.card_bg_meeting
            }
            cardCode.contains("09") -> {
                R.drawable.card_bg_hotel
            }
            cardCode.contains("0A") -> {
                R.drawable.card_bg_express
            }
            cardCode.contains("0D") -> {
                R.drawable.card_bg_water
            }
            cardCode.contains("3F") || cardCode.contains("03") -> {
                R.drawable.card_bg_live_show
            }
            cardCode.contains("3E") -> {
                R.drawable.card_bg_reservation
            }
            cardCode.contains("10") -> {
                R.drawable.card_bg_operator
            }
            else -> {
                R.drawable.card_bg_default
            }
        })
    }

    abstract fun bindContent(number: String)

    abstract fun bindFooter(body: String?)
}
