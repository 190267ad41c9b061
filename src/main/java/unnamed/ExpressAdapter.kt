package unnamed

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.hihonor.adsdk.app.ui.AppAdRootView
import com.calrorix.sms.plugin.databinding.CpdMainItemBinding
import java.util.function.BiConsumer

/**
 * App list of the express CPD page: the first row is the main app card (an ad root view holding
 * cpd_main_item), which the page binds through headerBinder; the app rows follow.
 */
class ExpressAdapter(
    context: Context,
    cpdViewStyle: CpdCardStyle,
    handler: Handler,
    itemId: Long,
    private val headerBinder: BiConsumer<Any?, Any?>,
) : CpdAdapter(context, cpdViewStyle, handler, false, itemId) {

    /**
     * The main card: the ad root view and the item binding inflated into it.
     */
    class MainCardBinding(val rootView: AppAdRootView, val item: CpdMainItemBinding) : ViewBinding {
        override fun getRoot(): AppAdRootView = rootView
    }

    override fun createFooterHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val rootView = AppAdRootView(parent.context)
        rootView.layoutParams = ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val item = CpdMainItemBinding.inflate(inflater, rootView, true)
        return MainCardBinding(rootView, item)
    }

    override fun bindFooterHolder(binding: ViewBinding) {
        if (binding is MainCardBinding) {
            headerBinder.accept(binding.rootView, binding.item)
        }
    }
}
