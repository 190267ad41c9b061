package unnamed

/**
 * NonDisposableHandle can be used when [DisposableHandle] is expected, but no disposal action is needed.
 */
object NonDisposableHandle : DisposableHandle, ChildHandle {
    /**
     * Never takes over a child's cancellation, and dispose does nothing.
     */
    override fun childCancelled(e: Throwable): Boolean {
        return false
    }

    override fun dispose() {}
    override fun toString(): String {
        return "NonDisposableHandle"
    }
}
