/*
 * Holds one shared, stateless Empty instance in the EMPTY constant.
 */
package unnamed;

public final class EmptyHolder<R> {

    public static final Empty EMPTY = new Empty<>();

    public static final class Empty<R> {
    }
}
