/*
 * RatingBar built with the app's ratingBarStyle attribute, using a SeekBarDrawableHelper to apply
 * the XML attributes after the superclass constructor runs. When the helper holds a cached bitmap,
 * measuring widens the bar to one bitmap width per star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.hihonor.intelligentmessage.R;

public final class TintRatingBar extends RatingBar {
    /**
     * Initialised before the constructor body runs, so the helper exists when applyAttributes is
     * called.
     */
    public final SeekBarDrawableHelper ratingHelper = new SeekBarDrawableHelper(this);

    public TintRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ratingHelper.applyAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap cachedBitmap = ratingHelper.cachedBitmap;
        if (cachedBitmap != null) {
            // Example: a 24-pixel-wide bitmap and 5 stars request 120 pixels, resolved against the
            // width spec. The height stays as the superclass measured it.
            setMeasuredDimension(
                    View.resolveSizeAndState(
                            cachedBitmap.getWidth() * getNumStars(),
                            widthMeasureSpec,
                            0
                    ),
                    getMeasuredHeight()
            );
        }
    }
}
