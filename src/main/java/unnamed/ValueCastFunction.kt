/*
 * Returns the given coroutine context element when it is a ValueElement, otherwise null; INSTANCE
 * is the shared instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.coroutines.CoroutineContext

class ValueCastFunction(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return (value as CoroutineContext.Element).let { if (it is ValueElement<*>) it else null }
    }

    companion object {
        @JvmField
        val INSTANCE = ValueCastFunction(1)
    }
}
