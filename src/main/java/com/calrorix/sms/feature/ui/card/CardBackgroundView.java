/*
 * Image view that clips everything it draws to a rounded rectangle covering the whole view, with
 * the same radius on all four corners. onLayout copies the view size into bounds, and onDraw
 * rebuilds the clip path from bounds and radii on every frame, so the clip follows each size
 * change.
 */
package com.calrorix.sms.feature.ui.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Arrays;

import unnamed.MagicUiKt;

public class CardBackgroundView  extends AppCompatImageView {

    /**
     * Eight values, an x and a y radius for each corner in the order Path.addRoundRect reads them;
     * all eight are filled with one radius in the constructor.
     */
    public final float[] radii;
    public final Path clipPath;
    public final RectF bounds;
    public final PaintFlagsDrawFilter drawFilter;

    public CardBackgroundView(Context context, AttributeSet attr) {
        super(context, attr);
        radii = new float[8];
        clipPath = new Path();
        bounds = new RectF();
        // Clears no flags and adds bitmap filtering and anti-aliasing to everything drawn on the
        // canvas, which smooths the clipped edge.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        Arrays.fill(radii, MagicUiKt.getMagicCornerRadius(context));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);

        canvas.setDrawFilter(drawFilter);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.set(0, 0, getWidth(), getHeight());
    }
}
