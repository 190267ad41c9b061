/*
 * Adapts to Glide's Resource interface either a Bitmap with its BitmapPool, as type 0, or another
 * Resource with Resources, as type 1. The constructor chosen fixes type, and every method switches
 * on it. Type 0 hands out the bitmap itself and puts it back in the pool on recycle, while type 1
 * delegates size, initialize and recycle to the inner resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Initializable;

public final class DrawableResource2 implements Resource, Initializable {
    public final int type;
    public final Object value;
    public final Object wrapped;

    public DrawableResource2(Resources resources, Resource gifResource) {
        this.type = 1;
        IntentHelper.requireNotNullWithMessage(resources, "Argument must not be null");
        this.value = resources;
        IntentHelper.requireNotNullWithMessage(gifResource, "Argument must not be null");
        this.wrapped = gifResource;
    }

    public DrawableResource2(BitmapPool bitmapPool, Bitmap bitmap) {
        this.type = 0;
        IntentHelper.requireNotNullWithMessage(bitmap, "Bitmap must not be null");
        this.value = bitmap;
        IntentHelper.requireNotNullWithMessage(bitmapPool, "BitmapPool must not be null");
        this.wrapped = bitmapPool;
    }

    /**
     * Returns null instead of throwing when bitmap is null, but a null pool still fails in the
     * constructor.
     */
    public static DrawableResource2 wrap(BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new DrawableResource2(bitmapPool, bitmap);
    }

    @Override
    public final void initialize() {
        switch (this.type) {
            case 0:
                ((Bitmap) this.value).prepareToDraw();
                return;
            default:
                Resource gifResource = (Resource) this.wrapped;
                // Type 1 initializes the inner resource only when it implements Initializable.
                if (gifResource instanceof Initializable) {
                    ((Initializable) gifResource).initialize();
                    return;
                }
                return;
        }
    }

    @Override
    public final int getSize() {
        switch (this.type) {
            case 0:
                return com.bumptech.glide.util.Util.getBitmapByteSize((Bitmap) this.value);
            default:
                // Type 1 reports the inner resource's size, not the size of the drawable that get
                // builds.
                return ((Resource) this.wrapped).getSize();
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                return Bitmap.class;
            default:
                return BitmapDrawable.class;
        }
    }

    @Override
    public final void recycle() {
        switch (this.type) {
            case 0:
                ((BitmapPool) this.wrapped).put((Bitmap) this.value);
                return;
            default:
                ((Resource) this.wrapped).recycle();
                return;
        }
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return (Bitmap) this.value;
            default:
                // The inner resource must yield a Bitmap, and each call builds a new
                // BitmapDrawable around it.
                return new BitmapDrawable((Resources) this.value, (Bitmap) ((Resource) this.wrapped).get());
        }
    }
}
