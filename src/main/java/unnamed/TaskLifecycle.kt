package unnamed

import java.util.concurrent.CancellationException

interface TaskLifecycle : U7.b {
    fun getCancellationException(): CancellationException
    fun invokeOnCompletion(onCancelling: Boolean = false, invokeImmediately: Boolean = true, handler: JobNode2): CompletionHandle
    fun cancel(cause: CancellationException)
   
    fun start(): Boolean
    val isActive: Boolean
    fun attachChild(child: Jh): m6
    /**
     * The private constructor makes KEY the only instance of this key.
     */
    class Key private constructor() : U7.c<TaskLifecycle> {
        companion object {
            @JvmField
            val KEY: TaskLifecycle.Key = TaskLifecycle.Key()
        }
    }

}
