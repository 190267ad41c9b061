/*
 * Functional interface that reduces two values of the same type to an int, so a lambda can be
 * passed where it is expected.
 */
package unnamed;

@FunctionalInterface
public interface Callback2<T> {
    int compare(T t, T t2);
}
