/*
 * Plain ViewPager subclass whose constructor only passes the context and attributes on.
 */
package com.calrorix.sms.feature.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CommonViewPager extends ViewPager {

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
