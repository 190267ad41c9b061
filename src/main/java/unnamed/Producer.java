/*
 * A single-method source whose produce result is typed Object, not T.
 */
package unnamed;

public interface Producer<T> {
    Object produce();
}
