package unnamed

import java.util.concurrent.CancellationException

// Job node that links a child job to the job this node is attached to.
class ChildHandleNode(
    @JvmField val childJob: Job
) : JobNode(), ChildHandle {
    override fun childCancelled(cause: Throwable): Boolean {
        val parentJob = job()
        // A CancellationException returns true without touching the parent. Any other cause first
        // tries to cancel the parent.
        return cause is CancellationException || parentJob.tryCancel(cause) && parentJob.handlesException()
    }
    /**
     * The parent finishing or failing passes its cancellation down to the child.
     */
    override fun invoke(cause: Throwable?) {
        val parentJob = job()
        childJob.parentCancelled(parentJob)
    }
}
