package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Per-slot storage of values and waiters for a context.
 *
 * @param size Number of slots to be allocated.
 */
class SlotBuffer(@JvmField val context: CoroutineContext, size: Int) {
    /**
     * Position into values and waiters, which both have size slots.
     */
    @JvmField
    var index: Int = 0

    @JvmField
    val values: Array<Any?> = arrayOfNulls(size)

    @JvmField
    val waiters: Array<Waiter<Any>?> = arrayOfNulls(size)
}
