package unnamed

/**
 * A single regex match that can step to the following match in the same input.
 */
interface RegexMatch {
    /**
     * The entire substring matched by this match.
     */
    val value: String

    /**
     * Returns the next match in the input, or null if there is none.
     */
    operator fun next() : RegexMatchResult?
}
