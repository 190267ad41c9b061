/*
 * Okio source that forwards read, close and timeout unchanged to the wrapped delegate, so a
 * subclass overrides only what it intercepts.
 */
package unnamed

import java.io.IOException
import okio.Source
import okio.Buffer
import okio.Timeout

abstract class ForwardingSource(delegate: Source) : Source {
    @get:JvmName("delegate")
    val delegate: Source = delegate

    fun _deprecated_delegate(): Source {
        return delegate
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // Returns the delegate's count as is, including -1 once the stream is exhausted.
        return delegate.read(sink, byteCount)
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    public override fun toString(): String {
        return "${this::class.java.getSimpleName()}($delegate)"
    }
}
