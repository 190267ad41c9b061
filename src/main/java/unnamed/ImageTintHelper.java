/*
 * Manages image tint on an ImageView. loadFromAttributes reads the AppCompatImageView styleable:
 * if the view has no drawable, it loads one from the resource id at index 1. It then copies any
 * tint list and tint mode attributes to the view through ImageViewCompat. Later, applyTint
 * re-applies the stored TintInfo to the current drawable, using the view's drawable state.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.widget.ImageViewCompat;

public final class ImageTintHelper {
    /**
     * While this is null, applyTint does nothing.
     */
    public TintInfo tintInfo;
    public final ImageView view;

    public ImageTintHelper(ImageView view) {
        this.view = view;
    }

    public final void applyTint() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            int unused = TintUtils.TAG_ID;
        }

        if (drawable != null) {
            TintInfo tintInfo = this.tintInfo;
            if (tintInfo != null) {
                // Runs only when the view has a drawable and tintInfo is set.
                TintCompat.apply(drawable, tintInfo, view.getDrawableState());
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attr, int defStyleAttr) {
        ImageView imageView = view;
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(imageView.getContext(), attr, R.styleable.AppCompatImageView, defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray array = attributes.getWrappedTypeArray();
            // A drawable already on the view takes precedence. The resource at index 1 is loaded
            // only when none is set, and -1 means the attribute is absent.
            if (drawable == null) {
                int resourceId = array.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                int unused = TintUtils.TAG_ID;
            }

            int tintIndex = 2;
            // The hasValue guards leave the view's current tint list and mode untouched when the
            // attribute is not set.
            if (array.hasValue(tintIndex)) {
                ImageViewCompat.setImageTintList(imageView, attributes.getColorStateList(tintIndex));
            }

            int tintModeIndex = 3;
            if (array.hasValue(tintModeIndex)) {
                // parseTintMode is given null as its default, so an unknown mode value, or the -1
                // fallback, sets a null tint mode.
                ImageViewCompat.setImageTintMode(imageView, DrawableUtils.parseTintMode(array.getInt(tintModeIndex, -1), null));
            }
        } finally {
            // Recycled in finally, so the styled attributes are released even if loading the
            // drawable throws.
            attributes.recycle();
        }
    }
}
