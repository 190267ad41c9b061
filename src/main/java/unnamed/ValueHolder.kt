package unnamed

/**
 * Holds a value of type [T].
 */
interface ValueHolder<T> {
    /**
     * Read-only here; implementations decide whether value is stored or computed.
     */
    val value: T
}
