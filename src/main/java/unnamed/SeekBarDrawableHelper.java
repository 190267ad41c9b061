/*
 * Reads a seek bar's indeterminate and progress drawables from its style attributes and installs
 * rebuilt versions of them. In each rebuilt version, every bitmap is redrawn as a rounded shape
 * filled with a repeating bitmap shader. tileDrawable does the rebuilding. It updates wrapped
 * drawables in place and rebuilds layer drawables layer by layer. It clips the progress and
 * secondary progress layers horizontally, so the drawable level sets how much of each shows.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsSeekBar;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

public class SeekBarDrawableHelper {

    public final AbsSeekBar seekBar;
    /**
     * Set by the first BitmapDrawable that tileDrawable converts, and never replaced afterwards.
     */
    public Bitmap cachedBitmap;

    /**
     * Indices 0 and 1 of this array are the indices read back in applyAttributes, so the order
     * matters.
     */
    public static final int[] ATTRS_DRAWABLE = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    public SeekBarDrawableHelper(AbsSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * A drawable missing from the style leaves the seek bar's current drawable in place.
     */
    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray tintedAttrs = TintTypedArray.obtainStyledAttributes(seekBar.getContext(), attrs, ATTRS_DRAWABLE, defStyleAttr, 0);
        Drawable indeterminateDrawable = tintedAttrs.getDrawableIfKnown(0);
        if (indeterminateDrawable != null) {
            // An animated drawable is rebuilt frame by frame. Each frame keeps its duration and is
            // tiled and clipped, and the one-shot flag is copied over.
            if (indeterminateDrawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) indeterminateDrawable;
                int frameCount = animation.getNumberOfFrames();
                AnimationDrawable newAnim = new AnimationDrawable();
                newAnim.setOneShot(animation.isOneShot());
                for (int i = 0; i < frameCount; i++) {
                    Drawable frame = tileDrawable(animation.getFrame(i), true);
                    // 10000 is the maximum drawable level, so a clipped frame shows its full
                    // width.
                    frame.setLevel(10000);
                    newAnim.addFrame(frame, animation.getDuration(i));
                }
                newAnim.setLevel(10000);
                indeterminateDrawable = newAnim;
            }
            seekBar.setIndeterminateDrawable(indeterminateDrawable);
        }
        Drawable progressDrawable = tintedAttrs.getDrawableIfKnown(1);
        if (progressDrawable != null) {
            // The top-level progress drawable itself is not clipped; only progress layers inside a
            // layer drawable are.
            progressDrawable = tileDrawable(progressDrawable, false);
            seekBar.setProgressDrawable(progressDrawable);
        }
        tintedAttrs.recycle();
    }

    // Rebuilds bitmap drawables as tiled rounded shapes, recursing into wrapped and layered drawables
    public final Drawable tileDrawable(Drawable d, boolean clipToBounds) {
        Drawable base;
        boolean read;
        // A wrapped drawable is changed in place, and the same wrapper is returned.
        if (d instanceof WrappedDrawable) {
            base = ((WrappedDrawable) d).getWrappedDrawable();
            if (base != null) {
                ((WrappedDrawable) d).setWrappedDrawable(tileDrawable(base, clipToBounds));
            }
        } else if (d instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) d;
            int n = background.getNumberOfLayers();
            Drawable[] drawables = new Drawable[n];
            for (int i = 0; i < n; i++) {
                int id = background.getId(i);
                // Only these two layers get a ClipDrawable, so their visible width follows the
                // level; other layers stay full width.
                read = (id == android.R.id.progress || id == android.R.id.secondaryProgress);
                drawables[i] = tileDrawable(background.getDrawable(i), read);
            }
            LayerDrawable newDrawable = new LayerDrawable(drawables);
            // Copies the ids so the progress layers can still be found by id in the new
            // LayerDrawable.
            for (int i = 0; i < n; i++) {
                newDrawable.setId(i, background.getId(i));
            }
            return newDrawable;
        } else if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (cachedBitmap == null) {
                cachedBitmap = tileBitmap;
            }
            // Eight radii give every corner a radius of 5 on both axes.
            float[] roundedCornerRadius = new float[]{5,5,5,5,5,5,5,5};
            RoundRectShape roundRect = new RoundRectShape(roundedCornerRadius, null ,null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRect);
            d = shapeDrawable;
            // The bitmap repeats across the bar but is clamped vertically, so in a taller bar its
            // edge row is stretched.
            BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Keeps any color filter from the original bitmap drawable.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (clipToBounds) {
                d = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
        }
        return d;
    }

}
