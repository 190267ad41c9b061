/*
 * A single-method supplier whose get returns a T.
 */
package unnamed;

public interface Provider3<T> {
    T get();
}
