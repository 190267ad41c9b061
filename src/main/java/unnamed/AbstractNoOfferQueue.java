/*
 * Fusable queue subscription base that keeps AtomicInteger state and rejects every offer with
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractNoOfferQueue<T> extends AtomicInteger implements FuseableQueue, QueueSubscription {
    @Override
    public final boolean offer(Object object) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
