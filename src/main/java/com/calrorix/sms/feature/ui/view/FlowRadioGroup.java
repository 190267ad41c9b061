/*
 * Lays out radio buttons in wrapping rows. onMeasure measures the children and applies the wrap
 * rule to size the group as the widest row by the summed row heights plus padding; onLayout
 * repeats the same rule to place each child, mirroring x positions for right-to-left layouts.
 */
package com.calrorix.sms.feature.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams childLp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int left = x + childLp.leftMargin;
            int right = left + child.getMeasuredWidth() + childLp.rightMargin;
            right += getPaddingRight();
            // Example: width 300, padding 10 on each side, children 120 wide without margins: the
            // first ends at 140 and the second at 260, but the third would reach 380, so it starts
            // a new row.
            if (right > r - l) {
                x = getPaddingLeft();
                y += lineHeight;
                // A wrapped child starts the new row's height from its own height and vertical
                // margins.
                lineHeight = getChildAt(i).getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin);
            }
            int childLeft = 0;
            if(this.getLayoutDirection() == LAYOUT_DIRECTION_RTL){
                // Mirrors the position: width 300, x 10, child 120, no margin gives left 170, so
                // the child ends 10 pixels from the right edge.
                childLeft = r - l - x - child.getMeasuredWidth()-childLp.rightMargin;
            }else{
                childLeft = x + childLp.leftMargin;
            }
            int top = y + childLp.topMargin;
            child.layout(childLeft, top, childLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childLp.leftMargin + child.getMeasuredWidth() + childLp.rightMargin;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured first because the loop reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int mWidth = 0;
        int mHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int width = lineWidth + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childWidth = width + getPaddingLeft();
            childWidth += getPaddingRight();
            if (childWidth > widthSize) {
                mWidth = Math.max(lineWidth, mWidth);
                mHeight += lineHeight;
                lineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                lineWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                lineWidth = width;
            }
            // The last row is never closed by a wrap, so its height and width are added here; with
            // no children only the padding remains.
            if (i == count - 1) {
                mHeight += lineHeight;
                mWidth = Math.max(lineWidth, mWidth);
            }
        }
        mWidth += getPaddingLeft() + getPaddingRight();
        mHeight += getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec wins; otherwise the computed content size is used, which is not clamped
        // to an AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : mWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : mHeight);
    }
}
