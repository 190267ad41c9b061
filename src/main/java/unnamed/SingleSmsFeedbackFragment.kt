/*
 * Feedback screen for one SMS that shows the sender, a masked copy of the message, a single-choice
 * list of problem types and a contact-number field. onViewCreated reads the message and address
 * from the arguments and masks names and digits while keeping URLs and bracketed text. It then
 * wires the text watchers, the adapter and the submit button. Submit is enabled through
 * updateSubmitState from the content text, the selected position and the upload flag; it runs on
 * content edits, on the first selection and on loading changes.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.FragmentSingleSmsFeedbackBinding
import com.calrorix.sms.plugin.utils.ResUtils
import java.util.regex.Pattern
import kotlin.text.Regex

class SingleSmsFeedbackFragment : BaseFeedbackFragment<FragmentSingleSmsFeedbackBinding>(),
    ChildPositionListener {
    /**
     * 是否正在上传
     */
    private var isUploading = false

    /**
     * 是否至少有一项被选中
     */
    private var hasSelectedType = false

    /**
     * 短信内容
     */
    @JvmField
    var smsContent = ""

    /**
     * 短信号码
     */
    @JvmField
    var smsAddress = ""

    /**
     * 联系电话
     */
    @JvmField
    var feedbackTel = ""

    /**
     * 选中的项
     */
    @JvmField
    var selectedPosition = -1

    /**
     * URL正则
     */
    private val urlPattern =
        Regex("(?<=^|[^0-9a-zA-Z\\-_\\?=&@\\*%\\.]|(?:^|[^0-9a-zA-Z\\-_\\?=&@\\*%])\\.)(?:(?:https?|rtsp|ftp)://)?(?:(?:(?:[0-9a-zA-Z\\-_]+)(?:(?:(?:\\.[0-9a-zA-Z\\-_]+)+(?::\\d{2,5})?/[0-9a-zA-Z\\-_/\\?=&\\.%,\\*\\:\\!#]*[0-9a-zA-Z\\-_/\\?=&])|(?:(?:\\.[0-9a-zA-Z\\-_]+)*\\.(?i:com|cn|gov|net|org|edu|cc)/?(?=$|[^0-9a-zA-Z\\-_/\\?=&\\.%]|\\.(?:$|[^0-9a-zA-Z\\-_/\\?=&])))))|(?:(?i:www)\\.[0-9a-zA-Z\\-_/\\?=&\\.%]*[0-9a-zA-Z\\-_/\\?=&]))(?:[\\u4e00-\\u9fa50-9a-zA-Z]+\\.mp3)?#?(?:[0-9a-zA-Z\\-_/\\?=&@\\*%\\.]+)?")

    /**
     * 方括号正则
     */
    private val bracketPattern =
        Regex("(^[\\[【［](?:.*)[\\]】］](?!$)|(?<!^)[\\[【［](?:.*)[\\]】］]$)")

    /**
     * Original text of each URL match, in order, put back after masking.
     */
    private val urlMatches = ArrayList<String>()

    /**
     * Original text of each bracket match, in order, restored the same way.
     */
    private val bracketMatches = ArrayList<String>()

    /**
     * Bundle key used both to save selectedPosition and to read it back.
     */
    private val positionKey = "lastPosition"
    /**
     * The parent passed in is ignored: the view is inflated unattached with the fragment's own
     * context.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> FragmentSingleSmsFeedbackBinding =
        { _: LayoutInflater, viewGroup: ViewGroup?, _: Bundle? ->
            FragmentSingleSmsFeedbackBinding.inflate(
                LayoutInflater.from(requireContext()),
                null,
                false
            )
        }

    /**
     * 问题反馈选项
     */
    @JvmField
    val problemTypes = listOf(
        ResUtils.getPluginString(
            600008,
            R.string.marketing_advertising
        ), ResUtils.getPluginString(600011, R.string.fake_scams), ResUtils.getPluginString(
            600010,
            R.string.frequent_interruptions
        ), ResUtils.getPluginString(600007, R.string.not_a_card), ResUtils.getPluginString(
            600006,
            R.string.card_exceptions
        ), ResUtils.getPluginString(600009, R.string.incomplete_information)
    )

    private val problemTypeAdapter = ProblemTypeAdapter().apply {
        feedbackFragment = this@SingleSmsFeedbackFragment
    }

    /**
     * One flag drives the contact field, the upload flag and the button label together; for
     * example, loading true enables the field, sets isUploading false and shows the submit label.
     */
    override fun onLoadingChanged(loading: Boolean) {
        binding.feedbackTel.isEnabled = loading
        isUploading = !loading
        binding.complaintSubmit.text = if (loading) requireContext().getString(R.string.complaint_submit) else
            requireContext().getString(R.string.complaint_uploading_new)
        updateSubmitState()
    }

    /**
     * 更新按钮状态
     */
    fun updateSubmitState() {
        // For example, clearing the content field disables submit at once, through the content
        // watcher.
        binding.complaintSubmit.isEnabled =
            smsContent.isNotEmpty() && selectedPosition != -1 && !isUploading
    }

    /**
     * Builds a fresh all-false list each time, so at most one type is ever checked; position must
     * index problemTypes.
     */
    override fun onChildPositionChanged(view: View, position: Int) {
        val states = problemTypes.map { false }.toMutableList()
        // While uploading, the previous choice stays checked, and the tapped row is refreshed so
        // that its view reverts.
        if (isUploading) {
            //上传中不允许更换
            states[position] = false
            if (selectedPosition > -1) {
                states[selectedPosition] = true
            }
            problemTypeAdapter.items = states
            problemTypeAdapter.notifyItemChanged(position)
        } else {
            // For example, moving from 2 to 4 marks items[4] and redraws row 2 so that it shows as
            // unchecked.
            states[position] = true
            problemTypeAdapter.items = states
            //这里需要有一个判空拦截，以应对选择项发生变化且原先已经有一项被选中
            if (selectedPosition > -1) {
                problemTypeAdapter.notifyItemChanged(selectedPosition)
            }
            selectedPosition = position
            // Only the first selection can change whether a type is chosen, so submit is
            // re-checked only then.
            if (!hasSelectedType) {
                hasSelectedType = true
                updateSubmitState()
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the chosen position is stored; it is read back at the end of onViewCreated.
        outState.putInt(positionKey, selectedPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing key gives the "" default; a null arguments bundle gives the text "null"
        // through toString.
        smsContent = arguments?.getString("SMS", "").toString()
        smsAddress = arguments?.getString("ADDRESS", "").toString()
        // Matches are collected before any masking, so their original text is kept.
        urlPattern.findAll(smsContent).forEach {
            urlMatches.add(it.value)
        }
        bracketPattern.findAll(smsContent).forEach {
            bracketMatches.add(it.value)
        }
        //去除URL与方括号
        smsContent = urlPattern.replace(smsContent, "http")
        // URLs are now the word http and bracket segments an empty 【】 pair, so the digit masking
        // below cannot alter them.
        smsContent = bracketPattern.replace(smsContent, "【】")
        // Masks a name after 尊敬的 unless 客户 or 用户 follows it: the first Chinese character plus one
        // or two more become a single * unless 先生 or 女士 follows. For example, 尊敬的张三丰您好 becomes
        // 尊敬的*您好.
        smsContent = Pattern.compile("(?<=尊敬的(?![客用]户))([\\u4e00-\\u9fa5])(?!先生|女士)[\\u4e00-\\u9fa5]{1,2}")
            .matcher(smsContent).replaceAll("*")
        // Applies the same idea after an ASCII ] when a greeting or 您的/你的 follows; for example,
        // ]李四您的 becomes ]*您的.
        smsContent = Pattern.compile("(?<=\\])([\\u4e00-\\u9fa5])[\\u4e00-\\u9fa5]{1,2}(?=[您你]?好!|[您你]的)")
            .matcher(smsContent).replaceAll("*")
        // Replaces each digit with * unless it looks like part of a time or a date. For example,
        // 1234 becomes ****, but 12:30 stays unchanged: the 1 and 2 are followed by a colon, and
        // the 3 and 0 follow one.
        smsContent = Pattern.compile("(?<![0-9][:：](?:[0-9])?)[0-9](?![0-9]{0,4}[:：年月日时分秒点a-zA-Z])")
            .matcher(smsContent).replaceAll("*")
        // Each restore fills the earliest placeholder still left after the previous one, so matches
        // must be restored in their original order.
        var urlSearchFrom = 0
        urlMatches.forEach {
            // Searching on from past the restored URL keeps an http inside it from being taken as
            // the next placeholder.
            val index = smsContent.indexOf("http", urlSearchFrom)
            // If fewer placeholders than matches remain, the extra matches are dropped.
            if (index >= 0) {
                smsContent = smsContent.replaceRange(index, index + "http".length, it)
                urlSearchFrom = index + it.length
            }
        }
        bracketMatches.forEach {
            // The leftmost remaining 【】 is filled each time, in the same order in which
            // bracketMatches was filled.
            smsContent = smsContent.replaceFirst("【】", it)
        }
        wrapButton(binding.complaintContainer, binding.complaintSubmit)
        binding.layoutSingleFeedback.setOnApplyWindowInsetsListener(
            InsetsListener(
                3,
                this
            )
        )
        binding.feedbackNumber.text = smsAddress
        // The masked text is set before the watchers are attached, so this assignment does not
        // fire them.
        binding.feedbackContent.text = Editable.Factory.getInstance().newEditable(smsContent)
        binding.feedbackContent.addTextChangedListener(FeedbackTextWatcher(this, FeedbackTextWatcher.TYPE_CONTENT))
        binding.feedbackTel.addTextChangedListener(FeedbackTextWatcher(this, FeedbackTextWatcher.TYPE_TEL))
        binding.problemTypeRecycler.layoutManager =
            FlowLayoutManager()
        binding.problemTypeRecycler.adapter = problemTypeAdapter
        //禁用动画
        binding.problemTypeRecycler.itemAnimator = null
        problemTypeAdapter.problemTypes = problemTypes
        // Every type starts unchecked; a saved selection, if any, overrides this below.
        problemTypeAdapter.items = problemTypes.map { false }
        binding.complaintSubmit.setOnClickListener(ClickDispatcher3(8, this))
        applyMagicBackgroundColor(
            binding.layoutFeedbackSmsNumber
        )
        applyMagicBackgroundColor(binding.layoutFeedbackSms)
        applyMagicTopMargin(binding.layoutFeedbackSms)
        applyMagicBackgroundColor(binding.layoutFeedbackContent)
        applyMagicTopMargin(binding.layoutFeedbackContent)
        applyMagicBackgroundColor(binding.layoutFeedbackNumber)
        applyMagicTopMargin(binding.layoutFeedbackNumber)
        // Each label comes from ResUtils.getPluginString, given a number and a string resource.
        binding.feedbackNumberTips.text = ResUtils.getPluginString(
            600001,
            R.string.sms_number
        )
        binding.feedbackContentId.text = ResUtils.getPluginString(
            600002,
            R.string.sms_content
        )
        binding.problemTypeTips.text = ResUtils.getPluginString(
            600003,
            R.string.problem_type
        )
        binding.feedbackContact.text = ResUtils.getPluginString(
            600004,
            R.string.contact
        )
        binding.feedbackTel.hint = ResUtils.getPluginString(
            600005,
            R.string.submit_tel_num_hint
        )
        // Restores the checked row after recreation. hasSelectedType stays false, so the next
        // selection re-checks submit.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(positionKey, -1)
            val states = problemTypes.map { false }.toMutableList()
            if (selectedPosition != -1) {
                states[selectedPosition] = true
            }
            problemTypeAdapter.items = states
        }
    }
}
