/*
 * Receives one inner source's signals for an EagerConcatMap coordinator. It stores values in a
 * queue the coordinator drains and marks the end through the volatile done field. Each accepted
 * signal ends with parent.drain so the coordinator re-reads the queue and done. A fused source
 * supplies its own queue in place of one built here. Errors go into the parent's error container,
 * and in IMMEDIATE mode they also dispose the parent's upstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Inner observer that queues the values of one inner source and asks its parent to drain.
 *
 * @param <T> the value type
 */
public final class PrefetchInnerObserver<T>
        extends AtomicReference<Disposable> implements Observer2<T>, Disposable {

    public final int prefetch;

    public final EagerConcatMap.Coordinator parent;


    public volatile boolean done;


    public SimpleQueue<T> queue;

    public int fusionMode;

    public PrefetchInnerObserver(EagerConcatMap.Coordinator parent, int prefetch) {
        this.parent = parent;
        this.prefetch = prefetch;
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (DisposableHelper.setOnce(this, s)) {
            if (s instanceof DisposableObserver) {
                FusedQueue<T> f = (FusedQueue<T>) s;

                // 3 requests any fusion mode; 1 is synchronous, 2 is asynchronous
                int m = f.requestFusion(3);
                if (m == 1) {
                    fusionMode = m;
                    queue = f;
                    // In synchronous mode the fused queue already holds every value, so the source
                    // counts as done and is drained at once.
                    done = true;

                    parent.drain();
                    return;
                }
                if (m == 2) {
                    fusionMode = m;
                    queue = f;

                    // In asynchronous mode the source calls onNext only to say values wait in its
                    // own queue.
                    return;
                }
            }

            // The sign of prefetch picks the queue: prefetch 16 gives capacity -16 and a
            // LinkedArrayQueue(16), while prefetch -8 gives an ArrayQueue(8).
            int capacity = -prefetch;
            queue = capacity < 0 ? new LinkedArrayQueue<>(-capacity) : new ArrayQueue<>(capacity);
        }
    }

    @Override
    public void onNext(T t) {
        // Fused sources already hold the value, so only the non-fused mode offers it here.
        if (fusionMode == 0) {
            queue.offer(t);
        }
        parent.drain();
    }

    @Override
    public void onError(Throwable t) {
        // If the parent rejects the error, this observer neither sets done nor drains.
        if (parent.errors.tryAddThrowable(t)) {
            if (parent.errorMode == ErrorMode.IMMEDIATE) {
                parent.upstream.dispose();
            }
            // done is set before drain so the coordinator sees the terminal state on this pass.
            done = true;
            parent.drain();
        }
    }

    @Override
    public void onComplete() {
        done = true;
        parent.drain();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
