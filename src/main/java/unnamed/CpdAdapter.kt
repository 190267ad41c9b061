/*
 * Base adapter for app-ad lists that binds a header styled from a CpdCardStyle and may add one
 * extra row after the app rows. The row count is the parent adapter's count plus one when
 * footerVisible is set. setFooterVisible keeps RecyclerView notified as that row appears or goes.
 * Subclasses supply the footer binding and may override header and item binding.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hihonor.adsdk.app.api.AppAdExpressItem
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.CpdAppHeaderBinding
import com.calrorix.sms.plugin.databinding.CpdAppItemBinding

abstract class CpdAdapter(
    val context: Context,
    val cpdViewStyle: CpdCardStyle,
    val handler: Handler,
    val expanded: Boolean,
    val itemId: Long,
) : AdCardAdapter<AppAdExpressItem>() {

    @JvmField
    var adBadgeVisible = false
    @JvmField
    var footerVisible = false
    val inflater = LayoutInflater.from(context)

    val iconCornerRadius =
        context.resources.getDimension(R.dimen.cpd_recommend_icon_corner)

    /**
     * Binding of the row at position 0, above the app rows.
     */
    abstract fun createFooterHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinding
    abstract fun bindFooterHolder(binding: ViewBinding)

    open fun bindHeader(binding: CpdAppHeaderBinding) {
        val root = binding.root
        // The header sits on the card colour; title and badge use the card text colours.
        ViewStyleUtils.applyBackground(
            root,
            cpdViewStyle.cardColor,
            -1.0f,
            null,
            0f
        )
        val recommendTitle = binding.recommendTitle
        cpdViewStyle.textColor?.let { recommendTitle.setTextColor(it) }
        val adBadge = binding.adBadge
        cpdViewStyle.doneColor?.let { adBadge.setTextColor(it) }
        binding.adBadge.visibility = if (adBadgeVisible) View.VISIBLE else View.GONE
        binding.adBadge.setText(com.hihonor.adsdk.app.R.string.ads_ad_flag)
    }

    open fun bindItem(binding: CpdAppItemBinding) {}

    fun getBaseItemCount(): Int = super.getItemCount()

    fun setFooterVisible(visible: Boolean) {
        if (footerVisible != visible) {
            footerVisible = visible
            // With no app rows the count stays 0 whatever the flag, so no row can be inserted or
            // removed, and only the flag changes.
            if (super.getItemCount() == 0) return
            if (footerVisible) {
                // The extra row sits just after the app rows: with 3 apps it is inserted or
                // removed at position 3.
                notifyItemInserted(super.getItemCount())
            } else {
                notifyItemRemoved(super.getItemCount())
            }
        }
    }

    /**
     * Example: 3 apps with the footer shown gives 4, while 0 apps gives 0 even when footerVisible
     * is true.
     */
    override fun getItemCount(): Int {
        return when (super.getItemCount()) {
            0 -> {
                0
            }
            else -> {
                return super.getItemCount() + (if (footerVisible) 1 else 0)
            }
        }
    }

}
