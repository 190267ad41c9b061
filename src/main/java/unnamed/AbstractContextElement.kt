package unnamed

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/**
 * Base class for [CoroutineContext] elements that stores the element's [key].
 */
public abstract class AbstractContextElement(public override val key: Key<*>) : Element
