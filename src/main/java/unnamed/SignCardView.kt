package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.calrorix.sms.plugin.databinding.CardBgLayoutBinding
import com.calrorix.sms.plugin.databinding.SignCardLayoutBinding

/**
 * Signed notice card (templates 4607FFFF and 4608FFFF): the title, the key information of the
 * notice (the subtitle value), the message text with its links, and the actions.
 */
class SignCardView(context: Context) : BaseTedCardView(context, null, 0) {

    val binding: SignCardLayoutBinding = SignCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bgLayoutBinding = CardBgLayoutBinding.bind(binding.root)
    }

    override val titleView: TextView get() = binding.titleView

    override fun bindContent(actionJson: String) {
        binding.action.body = body
        binding.action.bindData(msgId, actionJson, smNumber, tedCardData)
    }

    override fun bindFooter(body: String?) {
        val keyInfo = tedCardData.subTitle?.value
        if (keyInfo.isNullOrEmpty()) {
            binding.keyInfo.visibility = GONE
        } else {
            binding.keyInfo.visibility = VISIBLE
            binding.keyInfo.applyMediumTypeface()
            binding.keyInfo.text = keyInfo
        }
        val text = body ?: ""
        binding.plainView.text = text
        // Links are marked by the host, which needs the activity.
        activity?.let {
            UnderlineSpanUtils.UnderlineSpans.setMultiSpan(it, binding.plainView, text, receiveTime, links)
        }
    }
}
