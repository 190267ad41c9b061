/*
 * Functional marker type that adds nothing to RxJava's Supplier contract.
 */
package unnamed;

@FunctionalInterface
public interface SingleSource<T> extends io.reactivex.rxjava3.functions.Supplier<T> {
}
