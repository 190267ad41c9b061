package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.calrorix.sms.plugin.databinding.CardBgLayoutBinding
import com.calrorix.sms.plugin.databinding.VerificationCardLayoutBinding

/**
 * Verification-code card (template 0EFF76FF): the code under its label, copied by a tap, the tip
 * and the message text. A card whose extend data marks it secret ("isSecret" = "1", IP messages)
 * hides the code behind asterisks; a tap still copies it.
 */
class VerifyCardView(context: Context) : BaseTedCardView(context, null, 0) {

    val binding: VerificationCardLayoutBinding =
        VerificationCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bgLayoutBinding = CardBgLayoutBinding.bind(binding.root)
    }

    override val titleView: TextView get() = binding.titleView

    override val tipView: TextView get() = binding.tipView

    override fun bindContent(actionJson: String) {
        binding.action.body = body
        binding.action.bindData(msgId, actionJson, smNumber, tedCardData)
    }

    override fun bindFooter(body: String?) {
        val subTitle = tedCardData.subTitle
        val code = subTitle?.value?.trim() ?: ""
        binding.subTitle.text = subTitle?.key ?: ""
        binding.subValue.applyMediumTypeface()
        binding.subValue.text = if (extendMap?.get("isSecret") == "1") "*".repeat(code.length) else code
        binding.subValue.disableLongClick()
        binding.subValue.setOnClickListener {
            if (code.isNotEmpty()) {
                SmsCodeHelper.sendCode(it.context, code)
            }
        }
        val text = body ?: ""
        binding.plainView.text = text
        activity?.let {
            UnderlineSpanUtils.UnderlineSpans.setMultiSpan(it, binding.plainView, text, receiveTime, links)
        }
        bindTip()
    }
}
