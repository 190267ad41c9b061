/*
 * Lazily yields a chain of values: the first comes from the sequence's getInitialValue, each later
 * one from NextFunction applied to the previous item, and a null result ends the chain. hasNext
 * and next compute only while state is negative, and next resets it to -1 so the following call
 * computes afresh.
 */
package unnamed

internal class GeneratorIterator<T : Any>(private val sequence: GeneratorSequence<T>) : Iterator<T> {
    var item: Any? = null

    // -2: not started, -1: next item still to compute, 0: no more items, 1: item ready
    var state: Int = -2

    fun advance() {
        val value: Any? = if (state == -2) {
            sequence.getInitialValue.invoke()
        } else {
            NextFunction.invoke(item!!)
        }
        item = value
        state = if (value == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            advance()
        }
        return state == 1
    }

    override fun next(): T {
        if (state < 0) {
            advance()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        @Suppress("UNCHECKED_CAST")
        val result = item as T
        state = -1
        return result
    }
}
