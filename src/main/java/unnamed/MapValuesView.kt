/*
 * Mutable collection view over an ObjectMap's values, with reads and removals going through the
 * backing map. Adding throws UnsupportedOperationException because a value alone has no key.
 * remove, removeAll and retainAll call checkMutable first, while clear empties the map directly.
 */
package unnamed

internal class MapValuesView<V>(val backing: ObjectMap<*, V>) : SizedCollectionBase<V>() {

    override val size: Int
        get() = backing.size

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = ObjectMap.ValueIterator(backing)

    /**
     * Removes the entry at the index indexOfValue returns, and returns false if that index is
     * negative.
     */
    override fun remove(element: V): Boolean {
        backing.checkMutable()

        val index = backing.indexOfValue(element)
        if (index < 0)
            return false

        backing.removeAt(index)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkMutable()

        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkMutable()

        return super.retainAll(elements)
    }
}
