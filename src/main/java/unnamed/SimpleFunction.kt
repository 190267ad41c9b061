/*
 * Bundles three one-argument functions chosen by switchId. Id 0 keeps a context element only if it
 * is an InterceptorElement, id 1 ignores its input and builds a new EntryMap, and other ids cast
 * the value to String.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.coroutines.CoroutineContext

/**
 * One-argument functions that share one class; [switchId] picks the body.
 */
class SimpleFunction(arity: Int, val switchId: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (switchId) {
            0 -> (value as CoroutineContext.Element).let { if (it is InterceptorElement) it else null }
            1 -> EntryMap<Any?, Any?>()
            else -> value as String
        }
    }

    companion object {
        @JvmField
        val ELEMENT_CAST = SimpleFunction(1, 0)

        @JvmField
        val INITIALIZER = SimpleFunction(1, 1)

        @JvmField
        val LINE_IDENTITY = SimpleFunction(1, 2)
    }
}
