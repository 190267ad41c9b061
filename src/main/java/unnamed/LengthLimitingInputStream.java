/*
 * Wraps a stream that should deliver a known number of bytes. It counts the bytes as they are read
 * and throws at end of stream if fewer than expected arrived.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthLimitingInputStream extends FilterInputStream {
    public final long length;
    public int readCount;

    public LengthLimitingInputStream(InputStream stream, long j) {
        super(stream);
        this.length = j;
    }

    /**
     * A non-negative argument is a byte count to add, and a negative one signals end of stream.
     * For example, with length 100 and readCount 60, an argument of -1 throws and reports 100
     * expected and 60 read.
     */
    public final void checkReadCount(int i) throws IOException {
        if (i >= 0) {
            this.readCount += i;
        } else if (this.length - this.readCount > 0) {
            throw new IOException("Failed to read all expected data, expected: " + this.length + ", but read: " + this.readCount);
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int available() throws IOException {
        // Reports the larger of the remaining expected bytes and what the wrapped stream says is
        // available, narrowed to int.
        return (int) Math.max(this.length - this.readCount, this.in.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read() throws IOException {
        int read;
        read = super.read();
        checkReadCount(read >= 0 ? 1 : -1);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] b) throws IOException {
        // Delegates to the three-argument read so that this path is counted as well.
        return read(b, 0, b.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read(byte[] b, int i, int i2) throws IOException {
        int read;
        read = super.read(b, i, i2);
        checkReadCount(read);
        return read;
    }
}
