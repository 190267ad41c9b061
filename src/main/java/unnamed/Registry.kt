package unnamed

/**
 * Shared global containers. The Linked types keep insertion order when iterated.
 */
object Registry {
    val firstMap : MutableMap<Any?, Any?> = LinkedHashMap()
    val secondMap : MutableMap<Any?, Any?> = LinkedHashMap()
    val list : MutableList<Any?>      = ArrayList()

    val firstSet : MutableSet<Any?>       = LinkedHashSet()
    val secondSet : MutableSet<Any?>       = LinkedHashSet()

    val thirdMap : MutableMap<Any?, Any?> = LinkedHashMap()
    val fourthMap : MutableMap<Any?, Any?> = LinkedHashMap()
    val fifthMap : MutableMap<Any?, Any?> = LinkedHashMap()
}
