/*
 * Card view for a parsed SMS that shows a subtitle pair and either a list of key/value rows or the
 * plain message body. The init block wires the RecyclerView to one TrainActionAdapter. bindFooter
 * then fills the adapter's context, sets up the subtitle row and picks between list and plain-text
 * modes. setDataList and showPlainText each toggle the same three views. Values such as
 * tedCardData, receiveTime, links and activity come from the base card view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrorix.sms.model.TedKV
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.CardBgLayoutBinding
import com.calrorix.sms.plugin.databinding.SmsCardLayoutBinding

class SmsCardView(context: Context) : BaseTedCardView(context, null, 0) {

    val binding = SmsCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    val adapter = TrainActionAdapter()

    init {
        // Gives bgLayoutBinding a binding over this card's own root view.
        bgLayoutBinding = CardBgLayoutBinding.bind(binding.root)
        binding.recyclerView.let {
            it.setHasFixedSize(true)
            it.addItemDecoration(
                SpaceItemDecoration(
                    it.resources.getDimension(R.dimen.card_inner_margin).toInt()
                )
            )
            it.layoutManager = NonScrollingLayoutManager(context, 0)
            it.adapter = adapter
        }
    }

    override val titleView: TextView get() = binding.titleView

    override val tipView: TextView get() = binding.tipView

    private fun setDataList(data: List<TedKV>) {
        binding.apply {
            recyclerView.visibility = VISIBLE
            plainView.visibility = GONE
            tipView.visibility = GONE
        }
        adapter.items = data
        // The whole list is replaced, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    override fun bindContent(actionJson: String) {
        binding.action.body = body
        binding.action.bindData(
            msgId,
            actionJson,
            smNumber,
            tedCardData
        )
    }

    /**
     * Adapter fields are set before any list is shown, so rows bind with the current activity,
     * body, time and links.
     */
    override fun bindFooter(body: String?) {
        activity?.let {
            adapter.activity = it
        }
        adapter.body = body ?: ""
        adapter.timestamp = receiveTime
        adapter.linkSpecs = links
        val subTitle = tedCardData.subTitle.key
        val subValue = tedCardData.subTitle.value
        binding.apply {
            this.subTitle.text = subTitle
            this.subValue.apply setSubValue@{
                this.applyMediumTypeface()
                text = subValue
            }
            this.subValuePhone.apply setPhone@{
                this.disableLongClick()
            }
            // For contact subtitles the value's width is constrained so it shares the row with the
            // phone button, which acts on the subtitle value. Otherwise the button is hidden, and
            // pickup subtitles get trimmed, copyable text.
            if (containsContactKeyword(subTitle)) {
                (this.subValue.layoutParams as? ConstraintLayout.LayoutParams)?.constrainedWidth = true
                binding.subValuePhone.apply {
                    visibility = VISIBLE
                    setOnClickListener(PhoneClickListener(this@SmsCardView, subValue))
                }
            } else {
                (this.subValue.layoutParams as? ConstraintLayout.LayoutParams)?.constrainedWidth = false
                binding.subValuePhone.visibility = GONE
                when {
                    SmsCodeHelper.PICKUP_KEYWORDS.contains(subTitle) -> {
                        this.subValue.setCopyableText(subValue.trim())
                    }
                }
            }
        }
        val kvList = tedCardData.kvList
        // Example: entries [subtitle, A, B] with no tip entries yield [A, B] and the list. If
        // filtering leaves nothing, or there is only one entry, the body is shown as plain text,
        // and a null body changes nothing.
        if (!kvList.isNullOrEmpty() && kvList.size > 1) {
            // Everything except the subtitle entry and excluded items goes to the list
            val filterData = mutableListOf<TedKV>()
            for (kv in kvList) {
                if (kv.key != tedCardData.subTitle.key && !isTipValid(kv)) {
                    filterData.add(kv)
                }
            }
            if (filterData.isNotEmpty()) {
                setDataList(filterData)
                if (tedCardData.subTitle.key != tipKey) {
                    bindTip()
                }
            } else {
                body?.let { showPlainText(it) }
            }
        } else {
            body?.let { showPlainText(it) }
        }
    }

    fun showPlainText(msg: String) {
        binding.apply {
            recyclerView.visibility = GONE
            tipView.visibility = GONE
            plainView.visibility = VISIBLE
            plainView.text = msg
            activity?.let {
                UnderlineSpanUtils.UnderlineSpans.setMultiSpan(
                    it,
                    binding.plainView,
                    msg,
                    receiveTime,
                    links
                )
            }
        }
    }

}
