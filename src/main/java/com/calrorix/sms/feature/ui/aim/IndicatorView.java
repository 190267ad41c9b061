/*
 * Draws a horizontal row of dots for a paged list, one per item, with the selected index in a
 * separate colour. setItemCount sets how many dots there are, clamps the selection, and hides the
 * view for one item or none. onMeasure derives the width from the count, spacing and radius, and
 * onDraw places each dot from the same values, so the last dot ends exactly at the measured width.
 */
package com.calrorix.sms.feature.ui.aim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrorix.sms.plugin.R;

public class IndicatorView extends View {

    public final ColorStateList selectedColor;    //选中颜色
    public final ColorStateList unselectedColor;  //未选中颜色

    public final int dotSpacing;          //间距
    public int dotRadius = 0;         //圆点半径

    public int totalWidth;     //控件宽度
    public int viewHeight;     //控件高度
    public int itemCount = 0;  //元素数目
    public int selectedPosition = 0;       //当前选中的Position

    public final Paint unselectedPaint;    //未选中的paint
    public final Paint selectedPaint;      //选中的paint

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Resources resources = context.getResources();
        selectedColor = getContext().getColorStateList(R.color.indicator_selected_color);
        unselectedColor = getContext().getColorStateList(R.color.indicator_unselected_color);
        // Adding 0.5 before truncation rounds the dp values to pixels; at density 2 the spacing is
        // 12 and the radius 6.
        dotSpacing = (int) (resources.getDisplayMetrics().density * 6 + 0.5f);
        dotRadius = (int) (resources.getDisplayMetrics().density * 3 + 0.5f);

        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setColor(unselectedColor == null ? Color.GRAY : unselectedColor.getDefaultColor());

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor == null ? Color.RED : selectedColor.getDefaultColor());

        new RectF();

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerY = viewHeight / 2;
        // Dot centres run along x = spacing*i + (2i+1)*radius; with spacing 12 and radius 6 they
        // fall at 6, 30 and 54.
        for (int index = 0; index < itemCount; index++)
            canvas.drawCircle(dotSpacing * index + (index * 2 + 1) * dotRadius, centerY, dotRadius, index == selectedPosition ? selectedPaint : unselectedPaint);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = heightSize;
        // For 3 dots with radius 6 and spacing 12 the width is 36 + 24 = 60, which is the right
        // edge of the last dot.
        totalWidth =  dotRadius * 2 * itemCount + dotSpacing * (itemCount - 1) ;
        // The height never falls below one dot diameter, so a small height spec cannot clip the
        // circles.
        viewHeight = Math.max(height,dotRadius * 2);
        setMeasuredDimension(totalWidth, viewHeight);
    }

    public void setCurrentSelectedPosition(int position) {
        selectedPosition = position;
        postInvalidate();
    }

    public void setItemCount(int itemCount) {
        IndicatorView.this.itemCount = itemCount;
        // Keeps the selection inside the new range; a count of 0 leaves it at -1, so no dot
        // matches.
        if (selectedPosition >= itemCount)
            selectedPosition = itemCount - 1;
        setVisibility(itemCount <= 1 ? GONE : VISIBLE);
        // The width follows the count, so a visible row is measured and drawn again.
        requestLayout();
        invalidate();
    }
}
