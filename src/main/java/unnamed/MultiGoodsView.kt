/*
 * Renders a multi-goods card from an AIM template: a title, a subtitle, an optional more arrow and
 * a vertical list of goods from GoodsAdapter. CardViewFactory sets couponsBinding and adapter
 * before bindData runs. bindData stores the template so that later item clicks can be routed
 * through handleButtonClick.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrorix.sms.model.AimEBusinessMulti
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.databinding.AimEBusinessMultiBinding

/**
 * 多选商品
 */
class MultiGoodsView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseAimView(context, attrs, defStyleAttr), OnItemClickListener {

    lateinit var couponsBinding: AimEBusinessMultiBinding
    lateinit var adapter: GoodsAdapter
    private var tpl: AimTpl? = null

    /**
     * A click on an ImageView uses the good's image type and action. Any other view uses the
     * good's own button, and a good without a button does nothing. Both paths ignore clicks until
     * bindData has stored tpl.
     */
    override fun onItemClick(view: View, position: Int) {
        if (view is ImageView) {
            tpl?.let { tpl ->
                adapter.items[position].let { good ->
                    handleButtonClick(view, good.image.type, good.image.action, tpl)
                }
            }
        } else {
            adapter.items[position].button?.let { button ->
                tpl?.let {
                    handleButtonClick(view, button.type, button.action, it)
                }
            }
        }
    }

    override fun bindData(tpl: AimTpl, body: String) {
        this.tpl = tpl
        val data = tpl.data.aim()
        data.let {
            when (it) {
                is AimEBusinessMulti -> {
                    couponsBinding.title.applyMediumTypeface()
                    couponsBinding.title.text = it.title
                    couponsBinding.subTitle.text = it.subtitle
                    // The arrow is only ever made visible here. With flag false it keeps whatever
                    // visibility the layout gave it.
                    if (it.flag) {
                        couponsBinding.aimRightArrowMore.visibility = View.VISIBLE
                        bindButtonClick(
                            couponsBinding.aimRightArrowMore,
                            it.button?.type,
                            it.button?.action,
                            tpl,
                            null
                        )
                    }

                    // Layout type 1 here, against 2 in CouponsView, picks the adapter's layout
                    // variant. The items are set before the adapter is attached to the list.
                    adapter.layoutType = 1
                    adapter.items = it.goods
                    // 设置垂直滚动RecyclerView
                    couponsBinding.aimVerRv.layoutManager = LinearLayoutManager(context)
                    couponsBinding.aimVerRv.adapter = adapter
                    couponsBinding.aimVerRv.itemAnimator = null
                    // The card and the background image share one rounded outline provider, and
                    // only the image clips to it.
                    couponsBinding.imageBg.run {
                        this@MultiGoodsView.outlineProvider = RoundRectOutlineProvider(this@MultiGoodsView)
                        outlineProvider = this@MultiGoodsView.outlineProvider
                        clipToOutline = true
                    }
                }
            }
        }
    }
}
