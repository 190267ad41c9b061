/*
 * An empty generic interface; R only tags implementers with a type.
 */
package unnamed

interface TypedMarker<R : Any?>
