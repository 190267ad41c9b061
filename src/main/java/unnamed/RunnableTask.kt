/*
 * Runs a wrapped Runnable as a DelayedTask with a deadline and priority.
 */
package unnamed

class RunnableTask(
    private val runnable: Runnable,
    deadline: Long,
    priority: TaskPriority
) : DelayedTask(deadline, priority) {
    override fun run() {
        try {
            runnable.run()
        } finally {
            // Runs in finally, so the deadline is removed even when the runnable throws.
            queue.removeDeadline(this)
        }
    }

    override fun toString() =
        "Task[${runnable::class.java.simpleName}@${runnable.identityHex()}, $deadline, $queue]"
}
