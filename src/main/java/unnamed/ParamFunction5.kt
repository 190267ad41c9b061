/*
 * Marker type carrying four parameter types and result type R; it declares no members.
 */
package unnamed

interface ParamFunction5<P1, P2, P3, P4, R> : TypedMarker<R> {
}
