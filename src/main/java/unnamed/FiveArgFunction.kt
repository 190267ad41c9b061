package unnamed

/**
 * Declares no members; it only fixes five parameter types and R.
 */
public interface FiveArgFunction<P1, P2, P3, P4, P5, R> : TypedMarker<R> {
}
