/*
 * Renders an e-business coupons card from an AIM template: a logo, title and digest, an optional
 * coupon block with its own button, and a three-column grid of goods fed through GoodsAdapter.
 * CardViewFactory sets couponsBinding and adapter before bindData runs. bindData stores the
 * template so that later grid clicks can be routed through handleButtonClick. When the coupon
 * style is 1, the coupon button pulses with an endless scale animation, which is cancelled on
 * rebind and on detach.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.calrorix.sms.model.AimEBusinessCoupons
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimEBusinessCouponsBinding

class CouponsView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseAimView(context, attrs, defStyleAttr), OnItemClickListener {

    lateinit var couponsBinding: AimEBusinessCouponsBinding
    lateinit var adapter: GoodsAdapter
    private var tpl: AimTpl? = null

    /**
     * Scales through 1, 1.2 and back to 1 over 800 ms and restarts forever. The animator is kept
     * in a field so that bindData and onDetachedFromWindow can cancel it.
     */
    private fun setAnimator(view: View) {
        //缩放动画时长
        val durationMillis = 800L

        //缩放动画
        scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f)

        animator = ObjectAnimator.ofPropertyValuesHolder(
            view, scaleXHolder, scaleYHolder
        ).apply {
            duration = durationMillis

            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART

            start()
        }

    }

    /**
     * The position indexes adapter.items directly. Clicks that arrive before bindData are dropped
     * because tpl is still null.
     */
    override fun onItemClick(view: View, position: Int) {
        tpl?.let { tpl ->
            adapter.items[position].let { good ->
                handleButtonClick(view, good.image.type, good.image.action, tpl)
            }
        }
    }

    override fun bindData(tpl: AimTpl, body: String) {
        this.tpl = tpl
        // If the data is not AimEBusinessCoupons, nothing is bound apart from the stored tpl.
        val data = tpl.data.aim()
        data.let {
            when (it) {
                is AimEBusinessCoupons -> {
                    val logo = it.logo
                    loadImageUrl(couponsBinding.logo, logo)
                    couponsBinding.title.applyMediumTypeface()
                    couponsBinding.title.text = it.title
                    couponsBinding.subTitle.text = it.digest

                    bindButtonClick(
                        couponsBinding.logo,
                        it.button.type,
                        it.button.action,
                        tpl,
                        null
                    )
                    //优惠券
                    if (it.flag) {
                        couponsBinding.coupons.visibility = View.VISIBLE
                        couponsBinding.couponsTitle.text = it.coupon.title
                        couponsBinding.sign.applyMediumTypeface()
                        //货币符号
                        couponsBinding.sign.text = "¥"
                        // The sign and the amount's left margin follow the same coupon flag. With
                        // the sign shown the margin is 0. Otherwise it is 16 dp in pixels,
                        // rounded; at density 2.0 that is 16 × 2.0 + 0.5 = 32 px.
                        couponsBinding.sign.visibility = if (it.coupon.flag) View.VISIBLE else View.GONE
                        couponsBinding.couponsMoney.text = it.coupon.amount
                        couponsBinding.couponsMoney.applyMediumTypeface()
                        (couponsBinding.couponsMoney.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
                            lp.leftMargin = if (it.coupon.flag) {
                                0
                            } else {
                                (16 * context.resources.displayMetrics.density + 0.5f).toInt()
                            }
                        }
                        couponsBinding.couponsSubtitle.text = it.coupon.digest
                        // A coupon text of 1 picks the ling drawable, and any other value picks
                        // qiang.
                        couponsBinding.couponsButton.setImageResource(if (it.coupon.text == 1) R.drawable.ling else R.drawable.qiang)
                        // Cancelling first means a rebind with another style does not leave the
                        // previous pulse running.
                        animator?.cancel()
                        if (it.coupon.style == 1) {
                            setAnimator(couponsBinding.couponsButton)
                        }
                        bindButtonClick(
                            couponsBinding.couponsButton,
                            it.coupon.button.type,
                            it.coupon.button.action,
                            tpl,
                            null
                        )
                    }

                    // 设置三列网格RecyclerView
                    couponsBinding.aimHorRl.layoutManager =
                        GridLayoutManager(context, 3)
                    couponsBinding.aimHorRl.adapter = adapter
                    // A null itemAnimator turns off RecyclerView's change animations when the
                    // items are replaced.
                    couponsBinding.aimHorRl.itemAnimator = null
                    adapter?.let { adapter ->
                        adapter.layoutType = 2
                        adapter.items = it.goods
                    }
                    // Installs a rounded outline on the card and gives the same provider to the
                    // background image, which then clips to that shape.
                    couponsBinding.imageBg.run {
                        this@CouponsView.outlineProvider = RoundRectOutlineProvider(this@CouponsView)
                        outlineProvider = this@CouponsView.outlineProvider
                        clipToOutline = true
                    }
                }
            }
        }
    }

    /**
     * Without this cancel, the INFINITE animator would keep running after the card leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    private lateinit var scaleXHolder: PropertyValuesHolder

    private var animator: ObjectAnimator? = null
}
