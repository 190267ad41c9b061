package unnamed

import kotlin.math.min
import okio.Buffer
import okio.Timeout

/**
 * Reads ahead from upstream's buffer without consuming it; position counts the bytes already
 * peeked.
 */
class PeekSource(private val upstream: BufferedSource) : Source3 {

    override fun timeout(): Timeout = upstream.timeout()

    private var closed = false
    private val buffer: Buffer = upstream.buffer
    private var position = 0L
    private var currentSegment = buffer.head
    /**
     * -1 means no segment has been captured yet; the first read that finds data records the head.
     */
    private var currentLimit = if (currentSegment != null) currentSegment!!.pos else -1

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        // Source becomes invalid if there is an expected Segment and it and the expected position
        // do not match the current head and head position of the upstream buffer
        check (!(currentSegment != null
                && (currentSegment !== buffer.head || currentLimit != buffer.head!!.pos))
        ) { "Peek source is invalid because upstream source was used" }
        if (byteCount == 0L) return 0L
        // Asks upstream to buffer at least one byte past position; false means end of stream.
        if (!upstream.request(position + 1)) return -1L

        if (currentSegment == null && buffer.head != null) {
            currentSegment = buffer.head
            currentLimit = buffer.head!!.pos
        }

        // Copies at most what is buffered beyond position, e.g. 10 buffered, position 4 and a
        // request of 8 copies 6.
        val bytesToCopy = min(byteCount, buffer.size - position)
        buffer.copyTo(position, sink, bytesToCopy)
        position += bytesToCopy
        return bytesToCopy
    }

    override fun close() {
        closed = true
    }

}
