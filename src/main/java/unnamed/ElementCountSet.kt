package unnamed

import java.util.AbstractSet
import kotlin.jvm.internal.markers.KMutableSet

/**
 * Set base whose size is taken from [elementCount].
 */
abstract class ElementCountSet<E> : AbstractSet<E>(), KMutableSet {
    /**
     * This is final, so subclasses supply the count only through elementCount.
     */
    final override val size: Int
        get() = elementCount()

    /**
     * Returns the number of elements in the set.
     */
    abstract fun elementCount(): Int
}
