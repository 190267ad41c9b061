package unnamed

/**
 * A function without arguments that returns a value of type [R].
 */
interface ResultSupplier<R> : TypedMarker<R> {
    /**
     * Called with no arguments; the result is typed by R.
     */
    fun invoke(): R

}
