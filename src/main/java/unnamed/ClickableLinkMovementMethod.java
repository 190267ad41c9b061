/*
 * Link movement method that swallows a lift on a clickable span when the touch maps to the offset
 * past the last character. Every other touch goes to the standard link handling, and one shared
 * instance is created lazily.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableLinkMovementMethod extends LinkMovementMethod {
    public static ClickableLinkMovementMethod instance;

    @Override // android.text.method.BaseMovementMethod
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Action 0 is a press and 1 a lift; other actions, such as moves, go straight to the
        // superclass.
        int action = event.getAction();
        if (action == 1 || action == 0) {
            // Padding is removed and scroll added so the layout can map the touch to a line and
            // then to a character offset within the text.
            int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
            int y = ((int) event.getY()) - widget.getTotalPaddingTop();
            int offset = widget.getLayout().getOffsetForHorizontal(widget.getLayout().getLineForVertical(y + widget.getScrollY()), x + widget.getScrollX());
            // a touch past the end of the text on a span is consumed without triggering the link
            if (buffer.getSpans(offset, offset, ClickableSpan.class).length != 0 && action == 1 && offset >= widget.getText().length()) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static ScrollingMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }
}
