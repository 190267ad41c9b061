/*
 * A coroutine context element for a task that can be started, cancelled, observed on completion
 * and given child jobs. It is looked up in a context by Key.KEY.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

interface TaskLifecycle : CoroutineContext.Element {
    fun getCancellationException(): CancellationException
    fun invokeOnCompletion(onCancelling: Boolean = false, invokeImmediately: Boolean = true, handler: JobNode2): CompletionHandle
    fun cancel(cause: CancellationException)
   
    fun start(): Boolean
    val isActive: Boolean
    fun attachChild(child: Job): m6
    /**
     * The private constructor makes KEY the only instance of this key.
     */
    class Key private constructor() : CoroutineContext.Key<TaskLifecycle> {
        companion object {
            @JvmField
            val KEY: TaskLifecycle.Key = TaskLifecycle.Key()
        }
    }

}
