package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Two-argument functions that share one class; [switchId] picks the body.
 */
class ReducingFunction(val switchId: Int, val captured: Any?) : Lambda<Any?>(2), Operation {
    override fun reduce(value1: Any?, value2: Any?): Any? {
        return when (switchId) {
            0 -> {
                val left = value1 as CoroutineContext
                val element = value2 as CoroutineContext.Element
                // Elements other than ScopedSource are added unchanged.
                if (element !is ScopedSource) return left + element
                @Suppress("UNCHECKED_CAST")
                val leftover = captured as ObjectRef<CoroutineContext>
                // Each matching key is removed from leftover once merged. Whatever remains
                // afterwards had no counterpart in left.
                if (leftover.element[element.key] == null) {
                    left + element.copyForChild()
                } else {
                    leftover.element = leftover.element.minusKey(element.key)
                    left + element.mergeForChild()
                }
            }
            else -> {
                // Any switchId other than 0 lands here. It hands the list to the saver and returns
                // Unit.
                @Suppress("UNCHECKED_CAST")
                val list = value1 as List<Any?>
                (captured as RemoteConfigSaver).invoke(list)
                Unit
            }
        }
    }
}
