package unnamed

/**
 * Base class for the entry set of a map; lookups and removals go to the backing map.
 */
internal abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V> : ElementCountSet<E>() {

    /**
     * Returns true if the given [element] is in the backing map, false otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun contains(element: E): Boolean {
        // The cast assumes that every subclass is a MapEntrySet.
        return (this as MapEntrySet<K, V>).map.containsEntry(element)
    }

    /**
     * Removes the given [element] from the backing map.
     *
     * @return true, if [element] was removed, false otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun remove(element: E): Boolean {
        val map = (this as MapEntrySet<K, V>).map
        // Checked before lookup, so a read-only map fails even when the entry is absent.
        map.checkIsMutable()
        val index = map.findKeyIndex(element.key)

        // A matching key with a different value is left in place, and remove returns false for it.
        return if (index >= 0 && map.valueArray!![index] == element.value) {
            map.removeKeyIndex(index)
            true
        } else false
    }
}
