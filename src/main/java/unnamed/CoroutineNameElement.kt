/*
 * Coroutine context element whose companion object Key is its lookup key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class CoroutineNameElement : AbstractContextElement(Key) {
    public companion object Key : CoroutineContext.Key<CoroutineNameElement>
}
