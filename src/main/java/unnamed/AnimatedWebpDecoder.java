/*
 * Decodes animated WebP images for Glide through the platform ImageDecoder, from a ByteBuffer or
 * an InputStream. The two nested decoders each first check the header against the shared parser
 * list and pool, then call decodeAnimated, which wraps the resulting AnimatedImageDrawable in a
 * resource. That resource reports an estimated size and stops the animation when recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AnimatedWebpDecoder {
   /**
    * Header parser list passed to ImageHeaderParserUtils.getType by both nested decoders.
    */
   public final ArrayList frames;
   /**
    * Array pool that stream header detection borrows buffers from.
    */
   public final ArrayPool pool;

   public AnimatedWebpDecoder(ArrayList frames, ArrayPool pool) {
      this.frames = frames;
      this.pool = pool;
   }

   public static AnimatedWebpDecoder.AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width,
         int height, DecodeOptions options) throws IOException {
      // The listener receives the requested width, height and options, and applies them while the
      // header is decoded.
      Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
      // Anything other than an animated drawable, such as a still image, is rejected with an
      // IOException rather than returned.
      if (!(drawable instanceof AnimatedImageDrawable)) {
         StringBuilder message = new StringBuilder("Received unexpected drawable type for animated webp, failing: ");
         message.append(drawable);
         throw new IOException(message.toString());
      } else {
         return new AnimatedWebpDecoder.AnimatedDrawableResource((AnimatedImageDrawable)drawable);
      }
   }

   public static final class AnimatedDrawableResource implements GifResource {
      public final AnimatedImageDrawable drawable;

      public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
         this.drawable = drawable;
      }

      @Override
      public final Class<Drawable> getResourceClass() {
         return Drawable.class;
      }

      @Override
      public final int getSize() {
         int width = this.drawable.getIntrinsicWidth();
         // Estimates two full ARGB_8888 frames. For example, at 4 bytes per pixel a 100x100
         // drawable reports 4 * 100 * 100 * 2 = 80,000 bytes.
         return BitmapUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888) * width * this.drawable.getIntrinsicHeight() * 2;
      }

      @Override
      public final void recycle() {
         // Stops playback and drops registered callbacks so the recycled drawable no longer
         // notifies listeners.
         this.drawable.stop();
         this.drawable.clearAnimationCallbacks();
      }

      @Override
      public final Object get() {
         return this.drawable;
      }
   }

   public static final class ByteBufferDecoder implements ResourceDecoder {
      public final AnimatedWebpDecoder decoder;

      public ByteBufferDecoder(AnimatedWebpDecoder decoder) {
         this.decoder = decoder;
      }

      @Override
      public final GifResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
         // The buffer is handed to ImageDecoder as is, so it must still hold the whole image.
         return AnimatedWebpDecoder.decodeAnimated(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
      }

      @Override
      public final boolean handles(Object source, DecodeOptions options) throws IOException {
         ByteBuffer buffer = (ByteBuffer) source;
         // Claims the buffer only for ANIMATED_WEBP, which leaves other image types to other
         // decoders.
         return ImageHeaderParserUtils.getType(this.decoder.frames, buffer) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
      }
   }

   public static final class StreamDecoder implements ResourceDecoder {
      public final AnimatedWebpDecoder decoder;

      public StreamDecoder(AnimatedWebpDecoder decoder) {
         this.decoder = decoder;
      }

      @Override
      public final GifResource decode(Object source, int width, int height, DecodeOptions options)
            throws IOException {
         // The whole stream is read into a ByteBuffer first, because decodeAnimated needs an
         // ImageDecoder source.
         return AnimatedWebpDecoder.decodeAnimated(ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) source)),
               width, height, options);
      }

      @Override
      public final boolean handles(Object source, DecodeOptions options) throws IOException {
         InputStream stream = (InputStream) source;
         AnimatedWebpDecoder decoder = this.decoder;
         // Header detection reads from the stream using the pool for its temporary buffers.
         ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(decoder.frames, stream, decoder.pool);
         return type == ImageHeaderParser.ImageType.ANIMATED_WEBP;
      }
   }
}
