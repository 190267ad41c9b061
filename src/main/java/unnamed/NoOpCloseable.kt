package unnamed

import java.io.Closeable
import java.io.Flushable

/** Simple empty implementation of Closeable. */
class NoOpCloseable : Closeable, Flushable {
    /**
     * Both methods do nothing, so close and flush may be called any number of times.
     */
    override fun close() {}

    override fun flush() {}
}
