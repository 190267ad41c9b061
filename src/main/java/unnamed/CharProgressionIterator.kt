/*
 * Yields chars from first toward last by step, keeping the next code as an Int plus a pending flag
 * that turns false once last has been returned; an empty range starts with pending false.
 */
package unnamed

class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val last: Int = last.code

    private var pending: Boolean = if (step > 0) first <= last else first >= last

    private var next: Int = if (pending) first.code else last.code
    override fun hasNext(): Boolean = pending

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!pending) throw kotlin.NoSuchElementException()
            pending = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
