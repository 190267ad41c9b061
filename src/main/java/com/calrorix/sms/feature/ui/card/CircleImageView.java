/*
 * Image view that paints its drawable as a filled circle whose diameter is the smaller of the
 * view's width and height, placed in the top-left corner. onDraw turns a bitmap drawable, or a
 * solid color drawable, into a bitmap, wraps it in a clamped shader scaled to that diameter and
 * draws a circle with it. Any other drawable, or none, falls back to the normal image view
 * drawing.
 */
package com.calrorix.sms.feature.ui.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    public final Paint paint;
    /**
     * Shader and the bitmap it was built from are kept between frames; a new shader is made only
     * when there is none yet or the bitmap differs from lastBitmap.
     */
    public BitmapShader shader;
    public Bitmap lastBitmap;
    public final Matrix matrix;

    public CircleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // The color drawable is painted onto a bitmap the size of its bounds so that the same
            // shader path can draw it.
            Rect bounds = drawable.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            int color = ((ColorDrawable) drawable).getColor();

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmap);
            temp.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }

        if (bitmap != null) {
            float size = Math.min(getWidth(), getHeight());
            if (shader == null || !bitmap.equals(lastBitmap)) {
                lastBitmap = bitmap;
                shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }

            Matrix matrix = this.matrix;
            // Scales x and y separately so the bitmap fills a size-by-size square: a 200x100
            // bitmap in a 50x80 view gets size 50 and scales 0.25 and 0.5, stretching it to 50x50.
            matrix.setScale(size / bitmap.getWidth(), size / bitmap.getHeight());
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float halfSize = size / 2;
            // Centre and radius are both half the smaller side, so the circle touches the top and
            // left edges and leaves any extra width or height empty.
            canvas.drawCircle(halfSize, halfSize, halfSize, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
