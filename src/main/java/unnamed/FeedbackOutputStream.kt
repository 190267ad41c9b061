/*
 * Every write appends bytes to the Okio Buffer, while close and flush do nothing, so the buffer
 * keeps its data and stays writable after close.
 */
package unnamed

import java.io.OutputStream
import okio.Buffer

/**
 * An output stream that writes all data to [buffer].
 */
class FeedbackOutputStream(

    @JvmField val buffer: Buffer

) : OutputStream() {

    override fun close() = Unit

    override fun flush() = Unit

    override fun toString() = "${buffer}.outputStream()"

    override fun write(b: Int) {
        buffer.writeByte(b)
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        buffer.write(data, offset, byteCount)
    }

}
