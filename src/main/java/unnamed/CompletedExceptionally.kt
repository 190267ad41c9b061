/*
 * Holds the throwable a computation finished with, plus a handled flag. The flag is stored as a
 * volatile int so HANDLED can update it atomically.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class CompletedExceptionally(
    @JvmField
    public val cause: Throwable,
    handled: Boolean
) {
    // accessed by name through HANDLED
    @Volatile
    private var _handled = if (handled) 1 else 0

    public override fun toString(): String = "${this.javaClass.simpleName}[$cause]"

    internal companion object {
        /**
         * Binds to _handled by name, so renaming that field breaks this updater when the class
         * loads.
         */
        @JvmField
        val HANDLED: AtomicIntegerFieldUpdater<CompletedExceptionally> =
            AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled")

    }
}
