/*
 * Each emit call ends in a NullPointerException from null!!, and the value is never stored.
 */
package unnamed

internal class ThrowingSink<T> : ValueSink<T>() {
    override fun emit(value: T) {
        throw null!!
    }
}
