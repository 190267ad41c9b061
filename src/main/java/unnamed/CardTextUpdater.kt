package unnamed

import android.view.View
import com.calrorix.sms.feature.ui.card.FunctionTextView
import kotlin.jvm.internal.Lambda

/**
 * Arity 4 matches invoke's four parameters; the bound FunctionTextView goes first.
 */
class CardTextUpdater(val view: FunctionTextView) : Lambda<Unit>(4), (View, String, Int, Int) -> Unit {
    override operator fun invoke(view: View, content: String, textColor: Int, textSize: Int) {
		updateCardText(this.view, view, content, textColor, textSize)
	}
}

/**
 * Shows content on the card's text view (with break points after symbols, see
 * FunctionTextView.transform), in the given colour and size in pixels. source is the view the
 * update came from.
 */
fun updateCardText(target: FunctionTextView, source: View, content: String, textColor: Int, textSize: Int) {
    target.text = FunctionTextView.transform(content)
    target.setTextColor(textColor)
    if (textSize > 0) {
        target.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }
    Logger2.tag("FunctionTextView").debug("card text updated from " + source.javaClass.simpleName)
}
