package unnamed;

/**
 * A functional interface, so a lambda or method reference can implement it.
 */
@FunctionalInterface
public interface SingleSource<T> extends JsonSupplier<T> {
}
