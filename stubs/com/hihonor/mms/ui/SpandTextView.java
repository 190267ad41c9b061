// Stand-in for the host messaging app's message text view (the plug-in calls it by reflection inside the host).
package com.hihonor.mms.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hihonor.mms.util.CommonGatherLinks;

import java.util.List;

public class SpandTextView extends TextView {
    public SpandTextView(Context context) {
        super(context);
    }

    public SpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text with the spans the host gathered (a null list shows it plain). */
    public void setText(CharSequence text, List<?> spans) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (spans != null) {
            for (Object item : spans) {
                if (item instanceof CommonGatherLinks.TextSpan) {
                    CommonGatherLinks.TextSpan s = (CommonGatherLinks.TextSpan) item;
                    spannable.setSpan(s.span, s.start, s.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spannable);
    }
}
