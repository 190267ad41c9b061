/*
 * Abstract transform over untyped data; its string form is the simple class name, "@", then
 * identityHex of the instance.
 */
package unnamed

abstract class AbstractTransform {
    abstract fun apply(data: Any?): Any?

    final override fun toString(): String {
        return javaClass.simpleName + "@" + identityHex(this)
    }
}
