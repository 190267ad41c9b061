/*
 * Adapts a plain function to the handler base. Both handleException and invoke pass the throwable,
 * which may be null, straight to handler.
 */
package unnamed

internal class InvokeOnCancel(
    @JvmField val handler: Function1<Throwable?, Unit>
) : ExceptionHandlerBase() {
    override fun handleException(exception: Throwable?) {
        handler.invoke(exception)
    }

    override fun invoke(throwable: Throwable?): Any? {
        handleException(throwable)
        return Unit
    }

    override fun toString(): String = "InvokeOnCancel[${handler::class.java.simpleName}@${identityHex(this)}]"
}
