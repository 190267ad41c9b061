/*
 * Functional hook that receives an observer and starts delivering events to it.
 */
package unnamed;

@FunctionalInterface
public interface OnSubscribe<T> {
    void subscribe(Observer2<? super T> observer);
}
