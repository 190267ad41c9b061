package unnamed

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Scoped coroutine without a continuation of its own: completion resumes the intercepted
 * continuation with the final state, and the stack frame has no caller.
 */
internal open class ContinuationImpl2<T> protected constructor() : BaseCoroutine<T>(null, false), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame?
        get() = null

    /**
     * A CompletedExceptionally state is turned into a failure through createFailure before
     * resuming. The continuation never receives the raw state object.
     */
    override fun afterCompletion(state: Any?) {
        interceptContinuation(null).resumeDirectly(
            if (state is CompletedExceptionally) createFailure(state.cause) else state
        )
    }

    final override fun isScoped(): Boolean {
        return true
    }

    override fun afterResume(state: Any?) {
        if (state is CompletedExceptionally) {
            createFailure(state.cause)
        }
        // there is no continuation to resume
        throw NullPointerException()
    }
}
