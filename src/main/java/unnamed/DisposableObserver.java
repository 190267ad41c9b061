/*
 * Marker interface that joins QueueFuseable and Disposable into one type and adds no methods of
 * its own.
 */
package unnamed;

public interface DisposableObserver<T> extends QueueFuseable<T>, Disposable {
}
