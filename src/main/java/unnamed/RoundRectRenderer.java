/*
 * Renderer that draws the given rectangle with rounded corners, using the stored radius for both
 * corner axes and the caller's Paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RoundRectRenderer implements BitmapDrawHelper.Renderer {

    public final int radius;

    public RoundRectRenderer(int radius) {
        this.radius = radius;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, RectF rectF) {
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}
