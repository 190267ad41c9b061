/*
 * Base for suspend lambdas with two arguments; it names itself by its function type.
 */
package unnamed

import kotlin.jvm.internal.FunctionBase

internal abstract class BinaryLambda(completion: Continuation<Any?>?) :
    ContinuationImpl(completion), FunctionBase<Any?> {

    override val arity: Int = 2

    override fun toString(): String {
        return if (completion == null) {
            // Render the lambda's function type without the kotlin.jvm.functions prefix
            val rendered = javaClass.genericInterfaces[0].toString()
            // The prefix is 21 characters long, so kotlin.jvm.functions.Function2<...> prints as
            // Function2<...>.
            if (rendered.startsWith("kotlin.jvm.functions.")) rendered.substring(21) else rendered
        } else
            super.toString()
    }
}
