/*
 * Okio sink that forwards write, flush, close and timeout unchanged to the wrapped delegate, so an
 * abstract subclass overrides only the calls it must intercept.
 */
package unnamed

import java.io.IOException
import okio.Sink
import okio.Buffer
import okio.Timeout

abstract class ForwardingSink(delegate: Sink) : Sink {
    @get:JvmName("delegate")
    val delegate: Sink = delegate

    fun _deprecated_delegate(): Sink {
        return delegate
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun toString(): String {
        // Reports the runtime subclass's simple name wrapping the delegate's own string.
        return "${this::class.java.getSimpleName()}($delegate)"
    }

    @Throws(IOException::class)
    override fun `write`(source: Buffer, byteCount: Long) {
        delegate.`write`(source, byteCount)
    }
}
