/*
 * Fills a hyper-text card from a template. bindData converts tpl.data with aim() and acts only
 * when the result is an AimHyperText. In that case it sets the introduction text and stores the
 * buttons. It underlines any links and shows the image, remark and button row for each part that
 * is present. Views for absent parts are never hidden here, so they keep whatever visibility they
 * already had.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calrorix.sms.model.AimHyperText
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.databinding.AimHyperTextLayoutBinding

class AimHyperTextViewHolder(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : BaseAimView(context, attrs, defStyleAttr) {
    /**
     * Must be assigned before bindData runs, because reading a lateinit property before it is set
     * throws.
     */
    lateinit var binding: AimHyperTextLayoutBinding

    override fun bindData(tpl: AimTpl, body: String) {
        val tempData = tpl.data.aim()
        // Any other result type leaves every view untouched.
        if (tempData is AimHyperText) {
            binding.textView.text = tempData.introduction
            buttons = tempData.buttons
            tempData.links?.let {
                // Links are spanned only while an activity is available; otherwise the
                // introduction stays as plain text.
                activity?.let{ activity ->
                    UnderlineSpanUtils.UnderlineSpans.setMultiSpan(activity, binding.textView, tempData.introduction, System.currentTimeMillis(), tempData.links!!)
                }
            }
            if (!tempData.img.isNullOrEmpty()) {
                binding.image.visibility = View.VISIBLE
                binding.image.setPictureDescription()
                loadBusinessImage(tempData.img!!, binding.image)
                // The image click uses the template's own type and action, with null as the last
                // argument.
                bindButtonClick(
                    binding.image,
                    tempData.type,
                    tempData.action,
                    tpl,
                    null
                )

            }
            if (!tempData.remark.isNullOrEmpty()) {
                binding.mark.text = tempData.remark
                binding.mark.visibility = View.VISIBLE
            }
            if(!tempData.buttons.isNullOrEmpty()) {
                bindButtons(tempData.buttons!!, tpl)
                buttonLayoutBinding?.root?.visibility = View.VISIBLE
                binding.placeHolder.visibility = View.GONE
            }
        }
    }

}
