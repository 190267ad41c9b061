/*
 * Open subclass of IterableUtils that adds no members of its own.
 */
package unnamed

open class DefaultEntry : IterableUtils() {
}
