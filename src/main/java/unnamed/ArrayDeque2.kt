package unnamed

/** Array storage with a head index and an element count. */
class ArrayDeque2<T> {
    /**
     * Stays null until storage is allocated.
     */
    @JvmField
    var elements: Array<T?>? = null
    /**
     * head indexes the first element, and size counts the stored elements.
     */
    @JvmField
    var head: Int = 0
    @JvmField
    var size: Int = 0
}
