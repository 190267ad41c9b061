/*
 * Static helpers that turn varargs into lists and signal index overflow.
 */
package unnamed

internal open class ArrayUtils protected constructor() : CommonUtils(0) {
    companion object {
        /**
         * When there are elements, returns a fixed-size list backed by the vararg array; otherwise
         * returns the shared empty list.
         */
        @JvmStatic
        fun <T> asListOrEmpty(vararg elements: T): List<T> {
            return if (elements.isNotEmpty()) elements.asList() else emptyList()
        }

        @JvmStatic
        fun arrayListOf(vararg elements: Any?): ArrayList<Any?> {
            // Always returns a new mutable ArrayList that holds a copy of the elements.
            return if (elements.isEmpty()) ArrayList<Any?>() else ArrayList<Any?>(elements.asList())
        }

        @JvmStatic
        fun throwIndexOverflow(): Nothing {
            throw ArithmeticException("Index overflow has happened.")
        }
    }
}
