/*
 * Wraps an already-decoded Bitmap as a resource without scaling it. handles accepts any input once
 * it casts to Bitmap. decode puts that same bitmap in a BitmapResource, which reports Bitmap as
 * its class and its byte count through BitmapUtils, and whose recycle leaves the bitmap untouched.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapResourceDecoder implements ResourceDecoder {

    @Override
    public final boolean handles(Object data, DecodeOptions options) throws IOException {
        // Data that is not a Bitmap fails here with ClassCastException; every Bitmap is accepted.
        Bitmap bitmap = (Bitmap) data;
        return true;
    }

    @Override
    public final GifResource decode(Object data, int requestedWidth, int requestedHeight, DecodeOptions decodeOptions) throws IOException {
        Bitmap bitmap = (Bitmap) data;
        // requestedWidth and requestedHeight are ignored, and the bitmap is wrapped as it is.
        return new BitmapResource(bitmap);
    }

    public static final class BitmapResource implements GifResource {

        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final int getSize() {
            return BitmapUtils.getByteSize(this.bitmap);
        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public final void recycle() {
        }

        @Override
        public final Object get() {
            return this.bitmap;
        }

    }
}
