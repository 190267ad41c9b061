package unnamed

/**
 * A state that can tell whether it has completed, and hand over its completed result.
 */
interface CompletionAware {
    fun isCompleted(): Boolean

    fun asCompleted(): CompletionAware?
}
