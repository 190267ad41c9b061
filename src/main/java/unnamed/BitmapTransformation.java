/*
 * Adapts a bitmap-level transform to the Transformation interface. transform checks the target
 * size and turns Integer.MIN_VALUE dimensions into the source bitmap's own. It then calls
 * transformBitmap with the shared bitmap pool and wraps the result only when it is a different
 * bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    public abstract Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2);

    @Override
    public final GifResource<Bitmap> transform(Context context, GifResource<Bitmap> gifResource, int i, int i2) {
        if (!BitmapUtils.isValidDimensions(i, i2)) {
            StringBuilder sb = new StringBuilder("Cannot apply transformation on width: ");
            sb.append(i);
            sb.append(" or height: ");
            sb.append(i2);
            sb.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
            throw new IllegalArgumentException(sb.toString());
        }
        BitmapPool bitmapPool = com.bumptech.glide.a.b(context).a;
        Bitmap bitmap = gifResource.get();
        // Integer.MIN_VALUE means the original size, so a width of MIN_VALUE on a 200x100 bitmap
        // becomes 200.
        if (i == Integer.MIN_VALUE) {
            i = bitmap.getWidth();
        }
        if (i2 == Integer.MIN_VALUE) {
            i2 = bitmap.getHeight();
        }
        Bitmap transformBitmap = transformBitmap(bitmapPool, bitmap, i, i2);
        // When the transform returns the same bitmap, the input resource is returned as is instead
        // of being wrapped a second time.
        return !bitmap.equals(transformBitmap) ? DrawableResource2.wrap(bitmapPool, transformBitmap) : gifResource;
    }
}
