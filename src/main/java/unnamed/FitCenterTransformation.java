/*
 * Bitmap transformation that fits an image inside the requested size by delegating to
 * BitmapDrawHelper.fitCenter. Every instance is equal to every other and shares one fixed hash,
 * and the disk cache key is fed only the constant ID bytes, so all instances map to the same cache
 * entries.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BitmapTransformation {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

    @Override
    public final Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapDrawHelper.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof FitCenterTransformation;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
