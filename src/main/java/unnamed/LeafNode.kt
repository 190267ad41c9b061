package unnamed

/**
 * A Job whose [isEmpty] is true if some ancestor, reached through child handles, reports it.
 */
class LeafNode(parent: TaskLifecycle?) : Job(active = true) {
    /**
     * Computed once at construction, so later changes in ancestors are not reflected by isEmpty.
     */
    private val empty = run {
        // Attaches to the parent first, so parentHandle() returns the handle walked below.
        initParentJob(parent)
        var handle = this.parentHandle()
        if (handle is ChildHandleNode) {
            var job = handle.getJob()
            do {
                if (job.isEmpty()) {
                    return@run true
                }
                handle = job.parentHandle()
                // The walk stops at the first handle that is not a ChildHandleNode, giving false.
                if (handle !is ChildHandleNode) {
                    break
                }
                job = handle.getJob()
            } while (true)
            false
        } else false
    }


    override fun isEmpty(): Boolean = empty
}
