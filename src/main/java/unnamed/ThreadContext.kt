/*
 * Saves and restores the thread-local state carried by ThreadContextElement entries of a coroutine
 * context. updateThreadContext counts those elements, or takes a value counted earlier, applies
 * each one and returns a token. With no elements the token is NO_THREAD_ELEMENTS. With one it is
 * that element's old value, and with several it is a ThreadState holding every element and its old
 * value. restoreThreadContext takes that token and undoes the changes.
 */
@file:JvmName("ThreadContext")

package unnamed
import kotlin.coroutines.CoroutineContext

@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 2)

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        val elements = oldState.elements
        // restore in reverse order of the update
        for (i in elements.size - 1 downTo 0) {
            elements[i]!!.restoreThreadContext(oldState.values[i])
        }
    } else {
        // A token that is neither the marker nor a ThreadState came from a single element, so
        // folding finds that first element again to restore it.
        @Suppress("UNCHECKED_CAST")
        val element = context.fold(null, FindOne) as ThreadContextElement<Any?>
        element.restoreThreadContext(oldState)
    }
}

fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // A supplied countOrElement skips the counting fold. The !! holds because the fold starts at 0
    // and CountAll never returns null.
    val count = countOrElement ?: context.fold<Any?>(0, CountAll)!!
    return if (count === 0) {
        NO_THREAD_ELEMENTS
    } else if (count is Int) {
        // ThreadState is sized by count, and UpdateState fills values and elements in context
        // order, which restore then walks backwards.
        context.fold(ThreadState(context, count), UpdateState)
    } else {
        (count as ThreadContextElement<*>).updateThreadContext(context)
    }
}

object CountAll : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // Folding from 0 over three elements: the first returns the element itself. The second
            // finds a non-Int, treats it as 1 and returns 2, and the third returns 3.
            val inCount = countOrElement as? Int ?: 1
            // a single element is kept as is instead of a count
            return if (inCount == 0) element else inCount + 1
        }
        return countOrElement
    }
}

object FindOne : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(
        state: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? =
        state ?: (element as? ThreadContextElement<*>)
}

object UpdateState :
    Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override fun invoke(
        state: ThreadState,
        element: CoroutineContext.Element
    ): ThreadState {
        if (element is ThreadContextElement<*>) {
            val oldValue = element.updateThreadContext(state.context)
            val index = state.index
            state.values[index] = oldValue
            state.index = index + 1
            @Suppress("UNCHECKED_CAST")
            state.elements[index] = element as ThreadContextElement<Any?>
        }
        return state
    }
}
