/*
 * A text view that adds nothing to AppCompatTextView; it only exposes the two-argument constructor
 * that layout inflation calls with the context and XML attributes.
 */
package com.calrorix.sms.feature.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TedCompatTextView extends AppCompatTextView {

    public TedCompatTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
