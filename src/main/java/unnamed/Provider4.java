/*
 * Functional interface whose single method takes nothing and returns an Object.
 */
package unnamed;

@FunctionalInterface
public interface Provider4<T, R> {
    Object apply();
}
