package unnamed

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntRangeIterator(start: Int, val end: Int, val step: Int) : IntIterator() {
    /**
     * An empty range, such as start 5, end 0 with step 1, starts exhausted.
     */
    var hasMore: Boolean = if (step > 0) start <= end else start >= end
    var nextValue: Int = if (hasMore) start else end

    override fun hasNext(): Boolean = hasMore
    override fun nextInt(): Int {
        val value = nextValue
        // end must be reachable from start in whole steps. For 0..6 step 2 this yields 0, 2, 4, 6,
        // then stops.
        if (value == end) {
            if (!hasMore) {
                throw NoSuchElementException()
            }
            hasMore = false
        } else {
            nextValue += step
        }
        return value
    }
}
