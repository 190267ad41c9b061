/*
 * Glide decoder that reads a whole InputStream into memory in 16 KB chunks and passes the bytes,
 * wrapped in a ByteBuffer, to a ByteBufferGifDecoder. handles accepts a source only when the
 * disable-animation option is false and the a.b check over the parsers, stream and array pool
 * returns ImageType.GIF.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class GifStreamDecoder implements ResourceDecoder {
    public final ArrayPool arrayPool;
    public final ByteBufferGifDecoder bufferDecoder;
    public final ArrayList parsers;

    public GifStreamDecoder(ArrayList parsers, ByteBufferGifDecoder bufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.bufferDecoder = bufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        InputStream stream = (InputStream) source;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        byte[] buffer = null;
        try {
            byte[] chunk = new byte[16384];
            while (true) {
                int read = stream.read(chunk);
                if (read == -1) {
                    break;
                }
                outputStream.write(chunk, 0, read);
            }
            outputStream.flush();
            buffer = outputStream.toByteArray();
        } catch (IOException exception) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", exception);
            }
        }
        if (buffer == null) {
            return null;
        }
        ByteBufferGifDecoder bufferGifDecoder = bufferDecoder;
        ByteBuffer wrap = ByteBuffer.wrap(buffer);
        return bufferGifDecoder.decode(wrap, width, height, options);
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) throws IOException {
        // The option is tested first, so with animation disabled the stream is not read for its
        // type.
        return !options.get(GifOptions.disableAnimationOption).booleanValue()
                && com.bumptech.glide.load.a.b(this.parsers, (InputStream) source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
