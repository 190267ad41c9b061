/*
 * Appends elements to a list. A Collection is added with a single addAll call, and any other
 * Iterable is added one item at a time.
 */
package unnamed

open class ListExtensions: MutableCollectionsBase() {
    companion object {
        @JvmStatic
        public fun addAllElements(
            list: MutableList<Any?>,
            elements: Iterable<Any?>,
        ) {
            if (elements is Collection<*>) {
                list.addAll(elements)
                return
            }
            for (item in elements) {
                list.add(item)
            }
        }
    }
}
