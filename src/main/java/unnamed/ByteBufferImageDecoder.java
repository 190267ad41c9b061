/*
 * Decodes ByteBuffer sources by wrapping each one in an ImageDecoder.Source. The wrapped source
 * then goes, with the requested width, height and options, to one shared SourceDecoder.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements ResourceDecoder {
    public final SourceDecoder decoder = new SourceDecoder();

    @Override
    public final GifResource decode(Object source, int width, int height, DecodeOptions decodeOptions) throws IOException {
        ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) source);
        return decoder.decode(imageSource, width, height, decodeOptions);
    }

    @Override
    public final boolean handles(Object source, DecodeOptions decodeOptions) throws IOException {
        // Accepts every source without looking at its contents; only a source that is not a
        // ByteBuffer fails, with ClassCastException from the cast.
        ByteBuffer byteBuffer = (ByteBuffer) source;
        return true;
    }
}
