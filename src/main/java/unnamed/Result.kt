package unnamed

import java.io.Serializable

/**
 * A success stores the value itself, and a failure stores it wrapped in Failure. That wrapper is
 * how exceptionOrNull tells them apart.
 */
@JvmInline
public value class Result<out T>(
    @PublishedApi
    internal val value: Any?
) : Serializable {
    // value & exception retrieval

    /**
     * Returns the encapsulated [Throwable] exception if this instance represents a failure or `null`
     * if it is a success.
     */
    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    internal class Failure constructor(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Equality follows the wrapped exception.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
