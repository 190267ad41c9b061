package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The old thread values of a context's elements, saved by updateThreadContext at the same index as
 * their element, so that restoreThreadContext can put them back in reverse order.
 */
class ThreadState(@JvmField val context: CoroutineContext, count: Int) {
    @JvmField
    val values: Array<Any?> = arrayOfNulls(count)

    @JvmField
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(count)

    @JvmField
    var index: Int = 0
}
