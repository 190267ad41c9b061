package unnamed

/**
 * A function with 7 parameters that has a return value.
 */
public interface SevenParamFunction<P1, P2, P3, P4, P5, P6, P7, R> : TypedMarker<R>
