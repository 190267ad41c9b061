package unnamed

internal open class IterableUtils : ArrayUtils() {

    companion object {
        /**
         * Returns the size of a collection, or 10 when the iterable is not a collection.
         */
        @JvmStatic
        fun collectionSizeOrDefault(iterable: Iterable<*>): Int {
            // Never iterates, so a one-shot iterable is not consumed here.
            return if (iterable is Collection<*>) iterable.size else 10
        }
    }
}
