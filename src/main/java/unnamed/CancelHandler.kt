/*
 * Job node that, on cancellation, hands the job's cancellation exception to a continuation; invoke
 * only forwards to onCancellation.
 */
package unnamed

internal class CancelHandler(
    private val continuation: Continuation2<*>
) : JobNode() {

    override fun invoke(cause: Throwable?) = onCancellation(cause)

    override fun onCancellation(cause: Throwable?) {
        val jobCancellationException = job.getCancellationException()
        // Short-circuit: tryResumeCancel runs only on an already-cancelled continuation, and
        // cancel below runs when that is false or the try fails.
        if (!continuation.isCancelled ||
            !(continuation.delegate as Resumption).tryResumeCancel(jobCancellationException)
        ) {
            continuation.cancel(jobCancellationException)
            if (!continuation.isCancelled) {
                // If the continuation is still not cancelled, its handle is disposed once and then
                // replaced by NonDisposableHandle.
                val handle = continuation.disposableHandle
                if (handle != null) {
                    handle.dispose()
                    continuation.disposableHandle = NonDisposableHandle
                }
            }
        }
    }
}
