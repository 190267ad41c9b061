/*
 * Implements removeAt and size for subclasses by casting this to ArrayBackedList and using its
 * length, offset and checks. Any subclass of another type fails with ClassCastException on these
 * calls.
 */
package unnamed

import java.util.AbstractList
import kotlin.jvm.internal.markers.KMutableList

/**
 * Base mutable list whose removal and size are served by [ArrayBackedList].
 */
abstract class ProxyList<E> internal constructor() : AbstractList<E>(), KMutableList {
    final override fun removeAt(index: Int): E {
        val list = this as ArrayBackedList<*>
        list.checkIsMutable()
        list.checkForComodification()
        val size = list.length
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        // The index is relative to the list's offset, so with offset 5, index 2 removes internal
        // position 7.
        @Suppress("UNCHECKED_CAST")
        return list.removeAtInternal(list.offset + index) as E
    }

    final override val size: Int
        get() {
            val list = this as ArrayBackedList<*>
            list.checkForComodification()
            return list.length
        }
}
