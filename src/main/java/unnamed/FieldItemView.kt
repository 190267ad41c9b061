package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One "name: value" row of a notice card; AimNoticeView inflates aim_fields_view_layout into it.
 * Rows are decoration only, so they take no touches and leave clicks to the card.
 */
class FieldItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        isClickable = false
        isFocusable = false
    }
}
