package unnamed;

/**
 * Holds one value next to the AtomicReference of a type 9 TypedCallbackHolder.
 */
public final class Slot {
    public Object value;
}
