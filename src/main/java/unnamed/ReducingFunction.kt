/*
 * Serves as a two-argument fold operator. Id 0 folds coroutine context elements into an
 * accumulated context, reusing a matching element from the captured leftover context where one
 * exists. Any other id passes the first argument, as a list, to the captured RemoteConfigSaver and
 * returns Unit.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * Two-argument functions that share one class; [switchId] picks the body.
 */
class ReducingFunction(val switchId: Int, val captured: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(value1: Any?, value2: Any?): Any? {
        return when (switchId) {
            0 -> {
                val left = value1 as CoroutineContext
                val element = value2 as CoroutineContext.Element
                // Elements other than CopyableThreadContextElement are added unchanged.
                if (element !is CopyableThreadContextElement<*>) return left + element
                @Suppress("UNCHECKED_CAST")
                val leftover = captured as ObjectRef<CoroutineContext>
                // No element with the same key is left over, so the child gets a copy of this
                // element.
                if (leftover.element[element.key] == null) {
                    left + element.copyForChild()
                } else {
                    val newElement = leftover.element[element.key]!!
                    // Removing the key consumes the leftover element, so it is merged at most
                    // once; whatever stays in leftover is what no folded element matched.
                    leftover.element = leftover.element.minusKey(element.key)
                    left + element.mergeForChild(newElement)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value1 as List<Any?>
                (captured as RemoteConfigSaver).invoke(list)
                Unit
            }
        }
    }
}
