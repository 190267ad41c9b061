/*
 * Decodes a bitmap from an InputStream by handing it to the downsampler inside a markable wrapper.
 * A pooled StreamState carries the stream and any captured IOException. DecodeCallbacks links the
 * downsampler back to that state: after decoding, a stored exception causes the bitmap to be
 * returned to the pool and the exception to be rethrown.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class StreamBitmapDecoder implements ResourceDecoder {
    public final DownsampleStrategies downsampler;
    public final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(DownsampleStrategies downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override // unnamed.ResourceDecoder
    public final boolean canDecode(Object obj, DecodeOptions decodeOptions) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // Accepts every input; the cast only checks that it is an InputStream.
        return true;
    }

    @Override // unnamed.ResourceDecoder
    public final GifResource decode(Object obj, int i, int i2, DecodeOptions decodeOptions) throws IOException {
        MarkableStream markableStream;
        boolean z;
        InputStream inputStream = (InputStream) obj;
        if (inputStream instanceof MarkableStream) {
            markableStream = (MarkableStream) inputStream;
            z = false;
        } else {
            markableStream = new MarkableStream(inputStream, this.byteArrayPool);
            // z records ownership: only a wrapper created here is released in finally, and a
            // caller's MarkableStream is left open.
            z = true;
        }
        ArrayDeque<StreamState> arrayDeque = StreamState.pool;
        StreamState poll;
        synchronized (arrayDeque) {
            // StreamState objects are recycled through a shared static deque, so both poll and
            // offer lock on it.
            poll = arrayDeque.poll();
        }
        if (poll == null) {
            poll = new StreamState();
        }
        poll.stream = markableStream;
        ExceptionAwareStream exceptionAwareStream = new ExceptionAwareStream(poll);
        DecodeCallbacks decodeCallbacks = new DecodeCallbacks(markableStream, poll);
        try {
            DownsampleStrategies downsampler = this.downsampler;
            return downsampler.decode(new ParserContext.Builder(exceptionAwareStream, downsampler.bitmapPool, downsampler.arrayPool), i, i2, decodeOptions, decodeCallbacks);
        } finally {
            // Clearing exception and stream before offering the state back keeps the next borrower
            // from seeing this decode's error or stream.
            poll.exception = null;
            poll.stream = null;
            synchronized (arrayDeque) {
                arrayDeque.offer(poll);
            }
            if (z) {
                markableStream.release();
            }
        }
    }

    public static final class DecodeCallbacks implements DownsampleStrategies.Listener {
        public final MarkableStream stream;
        public final StreamState exceptionHolder;

        public DecodeCallbacks(MarkableStream markableStream, StreamState streamState) {
            this.stream = markableStream;
            this.exceptionHolder = streamState;
        }

        @Override // unnamed.DownsampleStrategies.Listener
        public final void onObtainBounds() {
            MarkableStream markableStream = this.stream;
            synchronized (markableStream) {
                // Moves the mark to the end of the current buffer while holding the stream's lock.
                markableStream.markPos = markableStream.buffer.length;
            }
        }

        @Override // unnamed.DownsampleStrategies.Listener
        public final void onResourceDecoded(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
            IOException iOException = this.exceptionHolder.exception;
            if (iOException != null) {
                if (bitmap != null) {
                    // The decoded bitmap goes back to the pool before the stored exception is
                    // thrown.
                    bitmapPool.putBitmap(bitmap);
                }
                throw iOException;
            }
        }
    }
}
