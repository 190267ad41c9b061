/*
 * A text view that reads an icon size and margin from its styled attributes and can show a value
 * as one tappable span that passes the value to SmsCodeHelper.sendCode. The companion's transform
 * puts a zero-width space after every character that is not a dash, a space character, a
 * zero-width character, a letter or a digit.
 */
package com.calrorix.sms.feature.ui.card

import android.content.Context
import android.content.res.Resources
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.calrorix.sms.plugin.R
import unnamed.CardTextUpdater
import unnamed.SmsCodeHelper

class FunctionTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    @JvmField
    val resources: Resources = context.resources
    val iconSize: Int
    val margin: Int

    init {

        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.FunctionTextView
        )
        try {
            // Both dimensions default to 0 px when the attribute is unset, and the finally block
            // recycles the array even if reading throws.
            iconSize = array.getDimensionPixelSize(
                R.styleable.FunctionTextView_postIconSize,
                0
            )
            margin = array.getDimensionPixelSize(
                R.styleable.FunctionTextView_postMargin,
                0
            )
        } finally {
            array.recycle()
        }
    }
    /**
     * Shows a value (a pickup code, for example) that is sent to the code action when tapped.
     */
    fun setCopyableText(value: String) {
        val spannable = android.text.SpannableString(value)
        spannable.setSpan(
            ValueClickSpan(CardTextUpdater(this), value, 0, value.length),
            0, value.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = spannable
        // A ClickableSpan only receives taps when a LinkMovementMethod is installed on the view.
        movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    companion object {
        val transform: (String) -> String = { text ->
            val result = StringBuilder(text.length + 4)
            text.forEach { char ->
                result.append(char)
                // 豁免：连接符/空白/零宽字符/字母数字
                if (char !in DASH_CHARS &&
                    !Character.isSpaceChar(char) && char != '\u200B' && char != '\u200D' &&
                    char != '\u200C' && !char.isLetterOrDigit()
                ) {
                    result.append('\u200B') // 在其他符号后插入零宽空格
                }
            }
            result.toString()
        }
        val DASH_CHARS = arrayOf('\u2010', '\u2013', '\u2014', '-')

    }
    class ValueClickSpan (
        val host: CardTextUpdater,
        val value: String, val start: Int, val end: Int
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // This uses the context of the view held by host, not the widget argument passed to
            // onClick.
            SmsCodeHelper.sendCode(host.view.context, value)
        }
    }
}
