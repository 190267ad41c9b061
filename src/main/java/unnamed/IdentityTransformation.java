/*
 * Image transformation that returns the resource it is given unchanged and adds nothing to the
 * disk cache key. One instance is shared through the raw-typed IDENTITY field.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ImageTransform<T> {
    public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

    @Override public final ImageResource<T> transform(Context context, ImageResource<T> resource, int outWidth,
                                                      int outHeight) {
        return resource;
    }

    @Override public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
