/*
 * Adds a suppressed exception through a reflectively found Throwable.addSuppressed method.
 */
package unnamed

import java.lang.reflect.Method

internal open class ThrowableHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method? = run {
            val all = Throwable::class.java.methods
            all.find {
                it.name == "addSuppressed" &&
                        it.parameterTypes.singleOrNull() == Throwable::class.java
            }.also { _ ->
                all.find { it.name == "getSuppressed" }
            }
        }
    }
}
