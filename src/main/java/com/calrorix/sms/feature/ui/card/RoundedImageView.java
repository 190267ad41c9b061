/*
 * Image view that clips its drawing to a rounded rectangle whose top corners are always rounded
 * and whose bottom corners are rounded only when the view is exactly as tall as its parent.
 * onLayout stores the view size and sets the bottom radii, and onDraw rebuilds the clip path from
 * those values on each frame. A change made through setAutoRoundBottom shows only after the next
 * layout pass.
 */
package com.calrorix.sms.feature.ui.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.MagicUiKt;

public class RoundedImageView extends AppCompatImageView {

    public final float[] radii;
    /**
     * Defaults to true; when false, onLayout keeps the bottom corners square whatever the heights
     * are.
     */
    public boolean autoRoundBottom;
    public final Path clipPath;
    public final RectF bounds;
    /**
     * Kept so onLayout can put the bottom radii back after an earlier layout set them to zero.
     */
    public final float radius;
    public final PaintFlagsDrawFilter drawFilter;

    public RoundedImageView(Context context, AttributeSet attr) {
        super(context, attr);
        radii = new float[8];
        autoRoundBottom = true;
        clipPath = new Path();
        bounds = new RectF();
        float radius = MagicUiKt.getMagicCornerRadius(getContext());
        this.radius = radius;
        // Entries 0 to 3 are the top-left and top-right corners; 4 to 7 are the bottom corners,
        // which start square.
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        radii[4] = 0;
        radii[5] = 0;
        radii[6] = 0;
        radii[7] = 0;

        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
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

        ViewParent parent = getParent();
        // For example a view 300 px high in a 300 px parent gets rounded bottom corners, while 280
        // px in the same parent gets square ones; a parent that is not a ViewGroup leaves the
        // radii as the previous layout set them.
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            if (autoRoundBottom && getHeight() == parentView.getHeight()) {
                radii[4] = radius;
                radii[5] = radius;
                radii[6] = radius;
                radii[7] = radius;
            } else {
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = 0;
                radii[7] = 0;
            }
        }
    }

    public void setAutoRoundBottom(boolean autoRoundBottom) {
        this.autoRoundBottom = autoRoundBottom;
    }
}
