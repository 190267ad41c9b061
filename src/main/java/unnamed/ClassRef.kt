/*
 * Wraps a Java Class as a ClassProvider. Its equality and hash follow the wrapped class, and its
 * text says Kotlin reflection is unavailable.
 */
package unnamed

class ClassRef(private val jClass: java.lang.Class<*>) : ClassProvider {

    override val classType: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean =
        other is ClassRef && jClass == other.jClass

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
