/*
 * Copies an edited text into the FeedbackFragment. Field 0 sets complaintDescription and refreshes
 * the submit state after each edit; any other value sets complaintPhone.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

class FieldTextWatcher(
    private val owner: FeedbackFragment,
    private val field: Int
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) { when (field) {
        0 -> {}; else -> {}
    } }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) { when (field) {
        0 -> owner.complaintDescription = s.toString()
        else -> owner.complaintPhone = s.toString()
    } }

    override fun afterTextChanged(s: Editable?) { when (field) {
        0 -> owner.updateSubmitState()
        else -> {}
    } }
}
