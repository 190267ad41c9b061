/*
 * Drives a RecyclerView of ad cards in which position 0 is a header row and each entry of items
 * follows as its own row. getItemViewType maps positions to types, onCreateViewHolder inflates one
 * binding per type, and onBindViewHolder converts the position to an index into items before
 * onBindBinding fills the view. Every step casts this to CpdAdapter to reach its inflater, style,
 * handler and hooks. A null item selects the header or filler layout, and a present item gets a
 * tracker and a bound app card.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.hihonor.adsdk.app.api.AppAdExpressItem
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.CpdAppItemBinding
import com.calrorix.sms.plugin.databinding.CpdFooterItemBinding
import java.util.Collections

/**
 * Subclasses assign items directly, and the count, type and bind calls read it fresh each time, so
 * a change needs the usual RecyclerView notify call to show.
 */
abstract class AdCardAdapter<T> : RecyclerView.Adapter<AdCardViewHolder>() {
    @JvmField
    var items: List<T> = Collections.emptyList()
    @JvmField
    val headerCount = 1

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdCardViewHolder {
        // Every subclass must be a CpdAdapter, or this cast throws ClassCastException.
        val adapter = this as CpdAdapter
        val inflater = adapter.inflater
        // Type 0 gets the holder built by the adapter's createFooterHolder, type 1 gets an app
        // card, and any other type gets the footer layout.
        return AdCardViewHolder(when (viewType) {
            0 -> adapter.createFooterHolder(inflater, parent)
            1 -> CpdAppItemBinding.inflate(inflater, parent, false)
            else -> CpdFooterItemBinding.inflate(inflater, parent, false)
        })
    }

    final override fun onBindViewHolder(holder: AdCardViewHolder, position: Int) {
        // With three items, position 0 gives -1 and a null item, and positions 1 to 3 give indices
        // 0 to 2; out-of-range positions also yield null rather than throwing.
        val referencePosition = position - headerCount
        val item = if (referencePosition in 0 until items.size) items[referencePosition] else null
        onBindBinding(holder.binding, item, position)
    }

    override fun getItemCount(): Int {
        // With no items even the header row is dropped; three items give 4 rows.
        return if (items.isEmpty()) 0 else items.size + headerCount
    }

    final override fun getItemViewType(position: Int): Int {
        // Type 2 is for positions past the last item, which only occur if a subclass's
        // getItemCount reports more rows than this one.
        if (position < headerCount) {
            return 0
        } else if (position < items.size + headerCount) {
            return 1
        }
        return 2
    }

    private fun onBindBinding(binding: ViewBinding, data: Any?, position: Int) {
        // Any non-null item must be an AppAdExpressItem, or this cast throws.
        val item = data as AppAdExpressItem?
        with(this as CpdAdapter) {
            if (item == null) {
                // The null path covers the header and any row past the items; type 1 never reaches
                // it, because its index is always in range.
                val type = getItemViewType(position)
                Logger2.tag("TedCpdAdapter").e("onBindBinding data is null position:$position type:$type")
                when (type) {
                    0 -> {
                        bindFooterHolder(binding)
                    }

                    2 -> {
                        val mRoot = binding.root
                        val res = context.resources
                        // Each spacing uses the style's value only when it is positive, else the
                        // dimension resource. The row height is then button height plus both
                        // spacings, e.g. 40 + 12 + 20 = 72 px, truncated by toInt.
                        val smallDimen = cpdViewStyle.verticalLargeSpacing.let {
                            if (it > 0F) it else res.getDimension(R.dimen.cpd_element_vertical_large_margin)
                        }
                        val largeDimen = cpdViewStyle.spacingLarge2.let {
                            if (it > 0F) it else res.getDimension(R.dimen.cpd_element_vertical_larger_margin)
                        }

                        val value = res.getDimension(R.dimen.cpd_button_height_contrast) + smallDimen + largeDimen
                        val params = mRoot.layoutParams
                        params.height = value.toInt()
                        mRoot.layoutParams = params
                        binding.root.setBackgroundColor(
                            cpdViewStyle.cardColor ?: cpdViewStyle.context.getColor(com.hihonor.adsdk.app.R.color.honor_ads_magic_color_list_card_bg)
                        )
                        // INVISIBLE keeps the row's height while expanded, unlike GONE.
                        binding.root.visibility = if (expanded) View.INVISIBLE else View.VISIBLE
                        if (binding is CpdFooterItemBinding) {
                            cpdViewStyle.doneColor?.let { binding.footTips.setTextColor(it) }
                        }
                    }
                }
                return
            }
            // The tracker is attached only once per item; a later rebind at another position keeps
            // the first tracker and its position.
            if (item.adListener == null) {
                item.adListener = ExpressAdTracker(handler, item, itemId, position)
            }
            if (binding is CpdAppItemBinding) {
                binding.apply {
                    ViewLayoutHelper.setMargins(
                        cpdRoot,
                        cpdViewStyle.maxStart,
                        -1f,
                        cpdViewStyle.maxEnd,
                        -1f
                    )
                    ViewLayoutHelper.setPaddings(
                        cpdRoot,
                        -1f,
                        cpdViewStyle.verticalMiddleSpacing2,
                        -1f,
                        cpdViewStyle.verticalMiddleSpacing2
                    )
                    ViewLayoutHelper.setMargins(
                        appName,
                        cpdViewStyle.horizontalLargeSpacing,
                        -1f,
                        cpdViewStyle.horizontalMiddleSpacing2,
                        cpdViewStyle.verticalSmallSpacing
                    )
                    ViewLayoutHelper.setMargins(appSlogan, -1f, -1f, -1f, cpdViewStyle.verticalXSmallSpacing)
                    cpdViewStyle.applyButtonBackgrounds(binding.appAction)
                    cpdViewStyle.applyButtonColors(binding.appAction)
                    binding.appAction.bindAd(item)
                    // 填充icon
                    ViewLayoutHelper.loadIcon(binding.appIcon, item, iconCornerRadius)
                    // 填充广告title
                    ViewLayoutHelper.bindText(binding.appName, item.brand, null)
                    //设置title字体色
                    cpdViewStyle.textColor?.let { binding.appName.setTextColor(it) }
                    listOf(
                        appSlogan, appDeveloper, appPrivacy,
                        appPermissions, appIntroduce, appVersion
                    ).let {
                        // The muted color is applied to all six detail texts only when the style
                        // sets doneColor; otherwise they keep their layout colors.
                        cpdViewStyle.doneColor?.let { color -> it.forEach { tv -> tv.setTextColor(color) } }
                    }
                    // 一句话说明
                    if (item.title.isNullOrEmpty()) {
                        // INVISIBLE rather than GONE keeps the slogan line's space, so the row
                        // height does not change with the title.
                        appSlogan.visibility = View.INVISIBLE
                    } else {
                        ViewLayoutHelper.bindText(binding.appSlogan, item.title, null)
                    }
                    // 开发者信息
                    ViewLayoutHelper.bindText(binding.appDeveloper, item.developerName, null)
                    // The divider follows the developer name and is hidden when the name is null
                    // or empty.
                    binding.developerDivider.visibility =
                        if (item.developerName.isNullOrEmpty()) View.GONE
                        else View.VISIBLE
                    // bindAppInfo reports whether it filled the view, and that Boolean decides the
                    // matching divider.
                    val hasPrivacy = ViewLayoutHelper.bindAppInfo(binding.appPrivacy, item, 1)
                    binding.privacyDivider.visibility =
                        if (hasPrivacy) View.VISIBLE else View.GONE
                    val hasPermissions = ViewLayoutHelper.bindAppInfo(binding.appPermissions, item, 2)
                    binding.permissionsDivider.visibility =
                        if (hasPermissions) View.VISIBLE else View.GONE
                    val hasIntroduce = ViewLayoutHelper.bindAppInfo(binding.appIntroduce, item, 3)
                    binding.introduceDivider.visibility =
                        if (hasIntroduce) View.VISIBLE else View.GONE
                    // 版本信息
                    if (item.appVersion.isNullOrEmpty()) {
                        binding.appVersion.visibility = View.INVISIBLE
                        binding.appVersion.text = "v1.0"
                    } else {
                        ViewLayoutHelper.bindText(binding.appVersion, item.appVersion, "v")
                    }
                    bindItem(binding)
                    binding.cpdRoot.setAd(item)
                }
            }
        }
    }
}
