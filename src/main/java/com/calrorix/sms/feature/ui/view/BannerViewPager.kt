/*
 * Lets a ViewPager take its height from emptyView. Once emptyView has a measured width, it is
 * measured again at exactly that width, with its layout height as an unspecified hint. A positive
 * result then becomes this pager's exact height. Otherwise, including before emptyView is first
 * measured, the pager measures normally.
 */
package com.calrorix.sms.feature.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class BannerViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    var emptyView: View? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        emptyView?.let { view ->
            if (view.measuredWidth > 0) {
                view.measure(
                    MeasureSpec.makeMeasureSpec(
                        view.measuredWidth,
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(
                        view.layoutParams.height,
                        MeasureSpec.UNSPECIFIED
                    )
                )
                if (view.measuredHeight > 0) {
                    super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(
                            view.measuredHeight,
                            MeasureSpec.EXACTLY
                        )
                    )
                    // Returning here skips the default measure, so the forced height holds.
                    return
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
