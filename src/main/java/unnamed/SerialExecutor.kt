/*
 * Queues submitted commands, each wrapped in a TaskRunnable, and hands one to the wrapped executor
 * only when no task is active, with all queue and active changes made under one lock.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(val executor: Executor) : Executor {
    val tasks: ArrayDeque<Runnable> = ArrayDeque()
    val lock = Any()
    var active: Runnable? = null

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let(executor::execute)
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(TaskRunnable(15, command, this))
            // A new command starts at once only when active is null; otherwise it waits in tasks
            // until scheduleNext runs again.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}
