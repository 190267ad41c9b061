/*
 * Relays edits in one of two text fields to the feedback fragment, picked by the type given at
 * construction. Content edits copy the text into smsContent and then re-check the submit button.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

internal class FeedbackTextWatcher(private val fragment: SingleSmsFeedbackFragment,
                                   private val type: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (type) {
            TYPE_CONTENT -> fragment.updateSubmitState()
            else -> {
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
            TYPE_CONTENT -> {
            }
            else -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            // Any type other than TYPE_CONTENT, not only TYPE_TEL, writes feedbackTel.
            TYPE_CONTENT -> fragment.smsContent = s.toString()
            else -> fragment.feedbackTel = s.toString()
        }
    }

    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_TEL = 1
    }
}
