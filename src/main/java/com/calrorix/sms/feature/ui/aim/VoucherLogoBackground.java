package com.calrorix.sms.feature.ui.aim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.calrorix.sms.plugin.R;

/**
 * Fills a shape the size of the view in one colour: a rectangle with a triangle cut from its top
 * edge down to the centre.
 */
public class VoucherLogoBackground extends View {

    public final Path path;
    public final Paint fillPaint = new Paint();

    public VoucherLogoBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.red_voucher_bottom_end_color));
        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt on every size change; for 100 by 60 it runs from (50,30) to the
        // top-left corner, around the bottom, up to the top-right corner and back to (50,30).
        path.reset();
        path.moveTo(w / 2.0f, h / 2.0f);
        path.lineTo(0, 0);
        path.lineTo(0, h);
        path.lineTo(w, h);
        path.lineTo(w, 0);
        path.close();
    }
}
