package unnamed

import java.io.IOException
import java.util.zip.Deflater
import okio.Buffer

/**
 * A sink that compresses data written to it with a [Deflater] and writes
 * the compressed data to a buffered sink.
 *
 * The underlying sink is closed by calling [close]. If you have data to
 * flush, use [flush].
 */
class DeflaterSink(sink: Buffer, deflater: Deflater) : okio.Sink {
    private val bufferedSink: okio.BufferedSink
    private val deflater: Deflater
    private var closed: Boolean = false

    /**
     * Drains the deflater into the buffer until it yields nothing and needs more input. With
     * syncFlush, everything pending is pushed out.
     */
    @Throws(IOException::class)
    private fun deflate(syncFlush: Boolean) {
        val buffer = bufferedSink.buffer

        while (true) {
            // The tail segment has at least one free byte. Output fills up to the 8192-byte
            // segment end, so a limit of 8000 leaves 192 bytes.
            val s = buffer.writableSegment(1)

            val deflated = try {
                if (syncFlush)
                    deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
                else
                    deflater.deflate(s.data, s.limit, 8192 - s.limit)
            } catch (e: NullPointerException) {
                // A closed deflater fails with NullPointerException, which is reported here as
                // IOException.
                throw IOException("Deflater already closed", e)
            }

            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated.toLong()
                bufferedSink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop()
                    SegmentRecycler.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        BufferUtil.checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head
            // Only the head segment is handed over in each pass. 10000 bytes behind a full
            // 8192-byte head take two passes: 8192 bytes, then 1808.
            val toDeflate = minOf(remaining, (head!!.limit - head!!.pos).toLong()).toInt()
            deflater.setInput(head!!.data, head!!.pos, toDeflate)

            // Deflate those bytes into sink.
            deflate(false)

            // Mark those bytes as read.
            source.size -= toDeflate.toLong()
            // deflate(false) returns only once the input is used up, so the segment can be
            // advanced and recycled here.
            head.pos += toDeflate
            if (head!!.pos == head.limit) {
                source.head = head!!.pop()
                SegmentRecycler.recycle(head)
            }

            remaining -= toDeflate.toLong()
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        deflate(true)
        bufferedSink.flush()
    }

    /**
     * Finishes the deflate stream to the sink. This method is idempotent.
     * Always call this method to release resources held by the deflater.
     */
    @Throws(IOException::class)
    override fun close() {
        // finish, end and close all run even if an earlier step fails, and the first error is
        // rethrown afterwards. closed is set either way, so a second call does nothing.
        if (closed) return

        // Emit deflated data to the sink.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            bufferedSink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        closed = true
        if (thrown != null) {
            throw thrown
        }
    }


    override fun toString(): String {
        return "DeflaterSink($bufferedSink)"
    }

    override fun timeout(): okio.Timeout {
        // Timeouts come from the underlying sink.
        return bufferedSink.sink.timeout()
    }
    init {
        // Output goes through a buffered wrapper of the given sink.
        bufferedSink = AppUtils2.bufferSink(sink)
        this.deflater = deflater
    }
}
