package unnamed

import java.io.EOFException
import okio.Buffer
import okio.Timeout

/** Sink that discards bytes written into it. This sink does not need to be closed.  */
class NullSink : BufferSink {
    override fun flush() {}

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Bytes are skipped in source so the caller sees them consumed. EOFException is declared
        // for when source holds fewer than byteCount.
        source.skip(byteCount)
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() {}
}
