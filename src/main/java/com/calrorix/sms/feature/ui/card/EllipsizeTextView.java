package com.calrorix.sms.feature.ui.card;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that ends its text with an ellipsis when it needs more lines than maxLines, also for
 * spanned text (where the platform's ellipsize gives up). The text is cut after layout, at the
 * end of the last line that fits.
 */
public class EllipsizeTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";

    private boolean trimming;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int maxLines = getMaxLines();
        Layout layout = getLayout();
        if (trimming || layout == null || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                || layout.getLineCount() <= maxLines) {
            return;
        }
        CharSequence text = getText();
        int end = layout.getLineEnd(maxLines - 1);
        // One character gives way to the ellipsis, and line breaks at the cut are dropped.
        end = Math.max(0, end - 1);
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        SpannableStringBuilder cut = new SpannableStringBuilder(text, 0, end).append(ELLIPSIS);
        trimming = true;
        try {
            setText(cut);
        } finally {
            trimming = false;
        }
    }
}
