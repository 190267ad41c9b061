/*
 * Singleton whose string form reads kotlin.Unit, matching Kotlin's Unit.
 */
package unnamed

object UnitMarker {
    override fun toString(): String = "kotlin.Unit"
}
