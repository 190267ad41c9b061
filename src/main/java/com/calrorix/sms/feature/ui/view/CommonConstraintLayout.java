package com.calrorix.sms.feature.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Adds nothing to ConstraintLayout. The two-argument constructor allows inflation from XML.
 */
public class CommonConstraintLayout extends ConstraintLayout {

    /**
     * Creates a new empty <code>ConstraintLayout</code> instance.
     *
     * @param context 上下文
     * @param attrs   布局属性
     */
    public CommonConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);



    }

}
