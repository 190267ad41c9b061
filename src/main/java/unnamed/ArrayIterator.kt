package unnamed

/**
 * An iterator implementation over read-only collection backed by an array.
 */
internal class ArrayIterator<out T : Any>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            // On overrun the index steps back to size, so hasNext stays false and later calls
            // throw again.
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
