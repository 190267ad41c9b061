package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A context element that serves as its own key.
 */
object EmptyContext : CoroutineContext.Element, CoroutineContext.Key<EmptyContext> {
    /**
     * Returning itself lets EmptyContext be used as the key to find this element.
     */
    override val key: CoroutineContext.Key<*>
        get() = this
}
