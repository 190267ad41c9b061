/*
 * Holds one non-null drawable, hands out copies of it, and can warm its pixels before drawing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource<T extends Drawable> implements Supplier, GifResource {
    public final T drawable;

    public DrawableResource(T drawable) {
        IntentHelper.requireNotNullWithMessage(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        // Drawables with a constant state give each caller an independent instance from
        // newDrawable. Without one, the stored drawable itself is returned and shared among
        // callers.
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        if (constantState == null) {
            return this.drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public void prepareForDraw() {
        T t = this.drawable;
        // Only bitmap and GIF drawables are warmed, the GIF through its first frame's bitmap;
        // other types do nothing.
        if (t instanceof BitmapDrawable) {
            ((BitmapDrawable) t).getBitmap().prepareToDraw();
        } else if (t instanceof GifDrawable) {
            ((GifDrawable) t).state.frameLoader.firstFrame.prepareToDraw();
        }
    }
}
