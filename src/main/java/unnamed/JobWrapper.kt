/*
 * A JobState that holds the given handle and always reports that it is not cancelled.
 */
package unnamed

class JobWrapper(handle: CompletedResult) : JobState {
    override val isCancelled get() = false
    override val handle: CompletedResult = handle
}
