package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Buffer
import okio.Timeout

/**
 * A closeable, flushable destination for buffered bytes.
 */
interface BufferSink : Closeable, Flushable
{
    /**
     * Writes `byteCount` bytes from `source` to this sink.
     */
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    /** Pushes all buffered bytes to their final destination.  */
    @Throws(IOException::class)
    override fun flush()

    /**
     * Returns the timeout of this sink.
     */
    fun timeout(): Timeout

    // Inherited from Closeable. It may throw IOException, like write and flush.
    @Throws(IOException::class)
    override fun close()
}
