/*
 * Adapts a Bitmap transformation to GIF resources. transform applies the delegate to the GIF's
 * first frame, hands the delegate and the transformed frame to the frame loader, and returns the
 * same GIF resource unchanged. equals, hashCode and the disk cache key all come from the delegate,
 * so two wrappers around equal delegates are interchangeable as cache keys.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class GifFrameTransformation implements ImageTransformation<GifDrawable> {
    public final ImageTransformation<Bitmap> delegate;

    public GifFrameTransformation(final ImageTransformation<Bitmap> delegate) {
        AutoDefaultBankCardHelper.checkNotNull(delegate, "Argument must not be null");
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(final Object other) {
        return other instanceof GifFrameTransformation
            && this.delegate.equals(((GifFrameTransformation)other).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final Resource<GifDrawable> transform(final Context context,
                                           final Resource<GifDrawable> resource, final int targetWidth, final int targetHeight) {
        final GifDrawable gifDrawable = resource.get();
        final BitmapResource firstFrame = new BitmapResource(com.bumptech.glide.Glide.get(context).a,
            gifDrawable.state.frameLoader.firstFrame);
        final Resource<Bitmap> transformed = this.delegate.transform(context, firstFrame, targetWidth, targetHeight);
        // If the delegate returned a new resource, the wrapper around the untouched first frame is
        // recycled. If it returned the same one, recycling it would free the very frame that is
        // about to be stored.
        if(!firstFrame.equals(transformed)) {
            firstFrame.recycle();
        }
        gifDrawable.state.frameLoader.setFrameTransformation(this.delegate, transformed.get());
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        this.delegate.updateDiskCacheKey(messageDigest);
    }
}
