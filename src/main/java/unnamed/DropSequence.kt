package unnamed

/**
 * A sequence that skips the first [count] values of the underlying [source] sequence and returns the rest.
 *
 * @param count The number of elements to drop from the source sequence. Must be non-negative number.
 */
public class DropSequence<T> constructor (
    private val source: Sequence<T>,
    private val count: Int) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // When the summed count overflows, the drop is nested instead of merged.
    override fun drop(n: Int): Sequence<T> {
        // For example, count = Int.MAX_VALUE and n = 1 overflow to a negative sum, so this
        // sequence is wrapped instead of merged.
        return (count + n).let { if (it < 0) DropSequence(this, n) else DropSequence(source, it) }
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = source.iterator()
        // Each iterator drops count elements again, lazily, on its first hasNext or next call.
        var left = count

        override fun next(): T {
            // Quietly consume (drop) the necessary amount
            while (left>0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
            // If the source holds no more than count elements, this calls next on an exhausted
            // source iterator.
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            // Quietly consume (drop) the necessary amount
            while (left>0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
            return iterator.hasNext()
        }
    }
}
