package unnamed

import com.calrorix.sms.model.AimGood
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimEBusinessItemCouponsBinding
import com.calrorix.sms.plugin.databinding.AimEBusinessItemMultiBinding

/**
 * Goods of an e-business card. layoutType 1: the vertical list of the multi-goods card
 * (aim_e_business_item_multi, with a buy button); 2: the grid of the coupons card
 * (aim_e_business_item_coupons). Clicks go to the card (image or button, by position).
 */
class GoodsAdapter(private val listener: OnItemClickListener) :
    DataBindingAdapter<AimGood>(R.layout.aim_e_business_item_multi) {

    var layoutType: Int = 1

    override fun getItemViewType(position: Int): Int =
        if (layoutType == 2) R.layout.aim_e_business_item_coupons else R.layout.aim_e_business_item_multi

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val good = items[position]
        when (val binding = holder.binding) {
            is AimEBusinessItemMultiBinding -> {
                binding.position = position
                binding.action = listener
                binding.url = good.image.img
                binding.setDescription(good.name)
                binding.unit = CURRENCY_SIGN
                binding.isShowSign = good.flag
                binding.setPrice(good.amount)
                binding.setTag1(good.lLabel)
                binding.isShowTag1 = !good.lLabel.isNullOrEmpty()
                binding.setTag2(good.rLabel)
                binding.isShowTag2 = !good.rLabel.isNullOrEmpty()
                binding.buttonName = good.button?.name
                binding.isShowButton = !good.button?.name.isNullOrEmpty()
            }
            is AimEBusinessItemCouponsBinding -> {
                binding.position = position
                binding.action = listener
                binding.url = good.image.img
                binding.setDescription(good.name)
                binding.unit = CURRENCY_SIGN
                binding.isShowSign = good.flag
                binding.setPrice(good.amount)
                binding.setTag1(good.lLabel)
                binding.isShowTag1 = !good.lLabel.isNullOrEmpty()
            }
        }
        holder.binding.executePendingBindings()
    }

    companion object {
        // Shown before the amount when the good's symbolFlag is set
        const val CURRENCY_SIGN = "¥"
    }
}
