/*
 * A HandlerNode that is also a Func1 from Throwable; subclasses supply handle.
 */
package unnamed

abstract class ThrowableHandler : HandlerNode(), Func1<Throwable?, UnitValue> {

	abstract fun handle(cause: Throwable?)
}
