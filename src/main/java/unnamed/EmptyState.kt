/*
 * Parentless job state whose only data is an active-or-new flag, which toString shows.
 */
package unnamed

internal class EmptyState(private val _isActive: Boolean) : JobState {
    override val isActive: Boolean get() = _isActive
    override val parent: CompletedResult? get() = null

    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
