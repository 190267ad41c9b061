package unnamed

import unnamed.KeyedContext.Element
import unnamed.KeyedContext.Key

/**
 * Base class for [KeyedContext] elements that stores the element's [key].
 */
public abstract class AbstractContextElement(public override val key: Key<*>) : Element
