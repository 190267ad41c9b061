package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingIterable<T> implements Iterable<T> {
    public final Observable source;

    public BlockingIterable(Observable source) {
        this.source = source;
    }

    @Override
    public final Iterator<T> iterator() {
        BlockingIterator<T> bi = new BlockingIterator<>();
        // Every iterator() call starts a new subscription. Events arrive materialized, so
        // completion and errors also come through onNext as notifications.
        Observable.wrap(source).materialize().subscribe(bi);
        return bi;
    }

    public static final class BlockingIterator<T>
            extends BlockingObserver
            implements Iterator<T> {

        /**
         * Each permit signals that a notification is waiting in value.
         */
        public final Semaphore available;
        public final AtomicReference<Notification<T>> value;
        public Notification<T> iteratorNotification;

        public BlockingIterator() {
            available = new Semaphore(0);
            value = new AtomicReference<Notification<T>>();
        }

        @Override
        public final boolean hasNext() {
            // a stored error notification is rethrown on every call
            Notification<T> latest = iteratorNotification;
            if (latest != null && latest.value instanceof NotificationLite.ErrorNotification) {
                throw ExceptionHelper.wrap(latest.getError());
            }

            if (latest == null) {
                try {
                    // block until the next notification has arrived
                    available.acquire();
                    // The notification is cached so repeated hasNext calls give the same answer
                    // without blocking again.
                    latest = value.getAndSet(null);
                    iteratorNotification = latest;

                    if (latest.value instanceof NotificationLite.ErrorNotification) {
                        throw ExceptionHelper.wrap(latest.getError());
                    }
                } catch (InterruptedException e) {
                    // On interrupt the upstream is stopped and an error is stored, so later calls
                    // rethrow instead of blocking forever.
                    dispose();
                    Notification<T> n = new Notification<>(new NotificationLite.ErrorNotification(e));
                    iteratorNotification = n;
                    throw ExceptionHelper.wrap(e);
                }
            }
            // False once the completion notification is reached.
            return iteratorNotification.hasValue();
        }

        @Override
        public final T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            Object objectValue = iteratorNotification.value;
            if (objectValue == null || objectValue instanceof NotificationLite.ErrorNotification) {
                objectValue = null;
            }

            // Clearing the cache makes the next hasNext block for a fresh notification.
            iteratorNotification = null;
            return (T) objectValue;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }

        @Override
        public final void onNext(Object args) {
            Notification notification = (Notification) args;
            // Only the newest notification is kept, and an unread one is replaced. A permit is
            // released only when the slot was empty, so permits never outnumber stored values.
            if (value.getAndSet(notification) == null) {
                available.release();
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Materialized errors arrive through onNext; this path only reports to the global
            // handler.
            ErrorHandler.onError(e);
        }

        @Override
        public final void onComplete() {
        }
    }
}
