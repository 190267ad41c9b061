/*
 * Observer base whose offer always throws, with the AtomicInteger superclass as a counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NonOfferableQueue<T> extends AtomicInteger implements DisposableObserver<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
