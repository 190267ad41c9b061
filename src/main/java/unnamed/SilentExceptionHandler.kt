/*
 * Registered under ExceptionHandler.Key, so a lookup of that key in a context finds this handler.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 不做任何处理的异常处理器。
 */
class SilentExceptionHandler(): ExceptionHandler, AbstractContextElement(ExceptionHandler.Key) {

    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
