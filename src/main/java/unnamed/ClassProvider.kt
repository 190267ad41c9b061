/*
 * Declares a single read-only property that exposes a Java Class object.
 */
package unnamed

interface ClassProvider {
    val classType: Class<*>
}
