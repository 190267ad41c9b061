/*
 * Adapts an OutputStream to BufferSink: write drains bytes from an okio Buffer one segment at a
 * time, checking the timeout before each chunk, while flush and close go straight to the stream.
 */
package unnamed

import java.io.OutputStream
import okio.Buffer
import okio.Timeout

internal class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout,
) : BufferSink {
    override fun close() {
        out.close()
    }

    override fun flush() {
        out.flush()
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "sink($out)"
    }

    /**
     * byteCount must not exceed source.size; for example, 10000 bytes from full 8192-byte segments
     * are copied as 8192 and then 1808, and the first segment is popped and recycled once it is
     * empty.
     */
    override fun write(source: Buffer, byteCount: Long) {
        BufferUtil.checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            remaining -= toCopy
            // Size is reduced chunk by chunk, so if a later write throws, the bytes already
            // written have left the buffer.
            source.size -= toCopy.toLong()
            if (head.pos == head.limit) {
                source.head = head.pop()
                recycle(head)
            }
        }
    }
}
