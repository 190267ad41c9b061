package unnamed

import android.view.View
import com.calrorix.sms.feature.ui.card.FunctionTextView
import kotlin.jvm.internal.Lambda

/**
 * Arity 4 matches invoke's four parameters; the bound FunctionTextView goes first.
 */
class CardTextUpdater(private val view: FunctionTextView) : Lambda<Unit>(4), ParamFunction5<View, String, Int, Int, Unit> {
    override operator fun invoke(view: View, content: String, textColor: Int, textSize: Int) {
		updateCardText(this.view, view, content, textColor, textSize)
	}
}
