/*
 * A coroutine base that passes each uncaught exception, with its context, to
 * CoroutineExceptions.handle and reports it as handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class UncaughtExceptionJob(parentContext: CoroutineContext, init: Boolean) : CoroutineBase<UnitMarker>(parentContext, init) {
    final override fun handleUncaught(exception: Throwable): Boolean {
        CoroutineExceptions.handle(context, exception)
        return true
    }
}
