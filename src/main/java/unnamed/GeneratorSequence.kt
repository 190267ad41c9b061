/*
 * Each iterator() call returns a new GeneratorIterator, so every iteration restarts from the
 * initial value.
 */
package unnamed

internal class GeneratorSequence<T : Any>(val getInitialValue: RegexFindFunction) :
    Sequence<T> {
    override fun iterator(): Iterator<T> {
        return GeneratorIterator(this)
    }
}
