/*
 * Turns a push source into a blocking Iterable, and each iterator() call subscribes a fresh
 * BlockingSubscriber and returns it as the Iterator. The source side calls onNext, onError and
 * onComplete, which store the item or terminal state and then wake the consumer. The consuming
 * thread waits in hasNext on the lock's condition until an item, a terminal signal or disposal
 * appears. Items pass through the subscriber's ItemQueue, which is created with bufferSize.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class BlockingIterableWrapper<T> implements Iterable<T> {

    public final Base source;
    public final int bufferSize;

    public BlockingIterableWrapper(Base source, int bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingSubscriber<T> s = new BlockingSubscriber<T>(bufferSize);
        source.subscribe(s);
        return s;
    }

    public static final class BlockingSubscriber<T>
    extends AtomicReference<Disposable2>
    implements Observer<T>, Iterator<T>, Disposable2 {

        public final ItemQueue<T> queue;
        public final ReentrantLock lock;
        public final Condition notEmpty;

        public volatile boolean done;
        public volatile Throwable error;

        public BlockingSubscriber(int batchSize) {
            this.queue = new ItemQueue<T>(batchSize);
            this.lock = new ReentrantLock();
            this.notEmpty = lock.newCondition();
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            DisposableHelper.e(this, d);
        }

        @Override
        public void onNext(T t) {
            queue.offer(t);
            signalConsumer();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            signalConsumer();
        }

        @Override
        public void onComplete() {
            done = true;
            signalConsumer();
        }

        /**
         * Signalling under the same lock that hasNext waits on means a state change made before
         * this call is seen either by the waiter's loop test or after it is woken.
         */
        public void signalConsumer() {
            ReentrantLock lock = this.lock;
            lock.lock();
            try {
                notEmpty.signalAll();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Signals after disposing so that a consumer blocked in hasNext wakes up and returns
         * false, or throws a recorded error.
         */
        @Override
        public void dispose() {
            DisposableHelper.a(this);
            signalConsumer();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.b(get());
        }

        @Override
        public boolean hasNext() {
            for (;;) {
                // Disposal is checked first, but a recorded error is still thrown instead of
                // returning false.
                if (isDisposed()) {
                    Throwable e = error;
                    if (e != null) {
                        throw ExceptionHelper.e(e);
                    }
                    return false;
                }

                // done is read before the queue, so items offered before completion are already
                // queued and done with an empty queue means the sequence is exhausted. An error is
                // thrown even while items remain queued.
                boolean d = done;
                boolean empty = queue.isEmpty();

                if (d) {
                    Throwable e = error;
                    if (e != null) {
                        throw ExceptionHelper.e(e);
                    } else
                    if (empty) {
                        return false;
                    }
                }

                if (empty) {
                    try {
                        lock.lock();
                        try {
                            // The condition is tested again under the lock, which guards against
                            // spurious wakeups and against a signal sent between the unlocked
                            // check and await.
                            while (!done && queue.isEmpty() && !isDisposed()) {
                                notEmpty.await();
                            }
                        } finally {
                            lock.unlock();
                        }
                    } catch (InterruptedException ex) {
                        // An interrupted wait repeats the dispose() steps before the interruption
                        // is rethrown.
                        DisposableHelper.a(this);
                        signalConsumer();
                        throw ExceptionHelper.e(ex);
                    }
                } else {
                    break;
                }
            }

            return true;
        }

        @Override
        public T next() {
            // next blocks like hasNext and throws NoSuchElementException once the sequence is
            // exhausted, or disposed without an error.
            if (hasNext()) {
                return queue.poll();
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }
    }
}
