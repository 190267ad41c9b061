/*
 * Compresses a Glide bitmap resource into a byte-array resource. It writes JPEG at quality 100
 * into an in-memory stream, recycles the source resource, and wraps the bytes.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;

public final class BitmapJpegEncoder implements Transformer<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public final Resource<byte[]> transform(Resource<Bitmap> resource, Options decodeOptions) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // Recycling comes after compress has finished, so the bitmap is no longer read once it
        // goes back to Glide.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
