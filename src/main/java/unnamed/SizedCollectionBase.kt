/*
 * The size comes from the backing count, so a subclass that does not implement BackingCollection
 * throws ClassCastException when size is read.
 */
package unnamed

import java.util.AbstractCollection

internal abstract class SizedCollectionBase<E> :
    AbstractCollection<E>() {
    final override val size: Int
        get() = (this as BackingCollection<*>).backing.getCount()
}
