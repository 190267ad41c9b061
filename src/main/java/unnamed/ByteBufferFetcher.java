/*
 * Lets a ByteBuffer be read again from its start. The Factory registers for ByteBuffer data and
 * wraps each buffer it is given. rewindAndGet resets that buffer's position to zero and hands back
 * the same instance, not a copy.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements com.bumptech.glide.load.data.DataRewinder {

    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        // Only the position is reset; the limit and the contents stay as they were, so a reader
        // sees the bytes up to the current limit.
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public final void cleanup() {
    }

    public static final class Factory implements com.bumptech.glide.load.data.DataRewinder.Factory {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final com.bumptech.glide.load.data.DataRewinder build(Object data) {
            ByteBuffer byteBuffer = (ByteBuffer) data;
            return new ByteBufferFetcher(byteBuffer);
        }
    }
}
