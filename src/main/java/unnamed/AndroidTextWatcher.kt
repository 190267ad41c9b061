package unnamed

import android.text.TextWatcher

/**
 * A TextWatcher for fields that only act once an edit is done: implementers override
 * afterTextChanged; the two other callbacks do nothing.
 */
interface AndroidTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
