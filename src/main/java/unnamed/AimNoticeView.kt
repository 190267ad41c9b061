/*
 * Fills a notice card from an AimNotify with the title, digest, an optional clickable image, one
 * key/value row per field, buttons, an optional remark and an optional main parameter. Sections
 * only ever become VISIBLE here; nothing hides them again or clears earlier rows.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calrorix.sms.model.AimField
import com.calrorix.sms.model.AimNotify
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.databinding.AimFieldsViewLayoutBinding
import com.calrorix.sms.plugin.databinding.AimNoticeLayoutBinding

class AimNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseAimView(context, attrs, defStyleAttr) {
    /**
     * Must be assigned before bindData runs, because every step of bindData reads it and lateinit
     * throws otherwise.
     */
    lateinit var binding: AimNoticeLayoutBinding

    override fun bindData(aimTpl: AimTpl, body: String) {
        val aim = aimTpl.data.aim()
        if (aim is AimNotify) {
            aim.let {
                binding.title.applyMediumTypeface()
                binding.title.text = it.title
                binding.description.text = it.digest
                buttons = it.buttons
                val url = it.img
                // The image is shown, loaded and made clickable only for a non-empty url.
                if (!url.isNullOrEmpty()) {
                    binding.image.visibility = View.VISIBLE
                    loadBusinessImage(url, binding.image)
                    bindButtonClick(binding.image, it.type, it.action, aimTpl, null)
                }
                // Each field adds a new FieldItemView to fieldContainer without removing old ones,
                // so binding the same notice twice doubles the rows.
                for (field: AimField in it.fields) {
                    val container = binding.fieldContainer
                    FieldItemView(this.context, null, 0).apply {
                        AimFieldsViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
                            .apply {
                                // Inside this apply, layoutParams resolves to the FieldItemView,
                                // which gives each row full width and wrap height.
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                key.text = field.name
                                value.text = field.value
                            }
                    }.let { container.addView(it) }
                }

                bindButtons(it.buttons, aimTpl)
                if (!it.remark.isNullOrEmpty()) {
                    binding.remark.visibility = View.VISIBLE
                    binding.remark.text = it.remark
                }

                // The main parameter shows only when mField exists and has a non-empty name; its
                // value may still be null.
                if (it.mField != null && !it.mField?.name.isNullOrEmpty()) {
                    binding.mainParameter.visibility = View.VISIBLE
                    binding.key.text = it.mField?.name
                    binding.value.text = it.mField?.value
                }

            }
        }
    }
}
