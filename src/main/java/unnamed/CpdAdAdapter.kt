package unnamed

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calrorix.sms.plugin.databinding.CpdAppHeaderBinding

/**
 * App list of the CPD page: the "recommended" header row, then one row per app. expanded is the
 * style-two page, where the footer keeps its space for the external download button.
 */
class CpdAdAdapter(
    context: Context,
    cpdViewStyle: CpdCardStyle,
    handler: Handler,
    expanded: Boolean,
    itemId: Long,
) : CpdAdapter(context, cpdViewStyle, handler, expanded, itemId) {

    override fun createFooterHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        CpdAppHeaderBinding.inflate(inflater, parent, false)

    override fun bindFooterHolder(binding: ViewBinding) {
        if (binding is CpdAppHeaderBinding) {
            bindHeader(binding)
        }
    }
}
