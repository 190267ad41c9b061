/*
 * Wraps a handler so that it runs at most once, even when invoke is called concurrently.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class OnceInvoker(
    @JvmField val handler: JobNode2
) : JobNode() {
    companion object {
        @JvmField
        val INVOKED = AtomicIntegerFieldUpdater.newUpdater(OnceInvoker::class.java, "_invoked")
    }

    /**
     * Must stay a volatile Int named _invoked, because INVOKED finds it by that name.
     */
    @kotlin.jvm.Volatile
    @Suppress("UNUSED")
    private var _invoked = 0

    override fun invoke(cause: Throwable?): Unit {
        // Only the caller that flips 0 to 1 forwards cause; every later call does nothing.
        if (INVOKED.compareAndSet(this, 0, 1))
            handler.invoke(cause)
    }
}
