package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the latest value emitted by the source, starting with an initial value.
 *
 * @param <T> the value type
 */
public final class BlockingIterable2<T> implements Iterable<T> {
    public final Observable<? extends T> source;

    public final T initialValue;

    @SuppressWarnings("unchecked")
    public BlockingIterable2(Observable<? extends T> source, Object initialValue) {
        this.source = source;
        this.initialValue = (T) initialValue;
    }

    @Override
    public final Iterator<T> iterator() {
        // 默认元素
        T defaultValue = initialValue;

        LatestValueSubscriber<T> subscriber = new LatestValueSubscriber<T>();
        subscriber.value = defaultValue;
        source.subscribe(subscriber);
        return subscriber.new LatestValueIterator();
    }

    public static final class LatestValueSubscriber<T> extends DisposableObserverSlot<T> {

        public volatile Object value;

        @Override
        public final void onNext(T t) {
            value = t;
        }

        @Override
        public final void onError(Throwable e) {
            value = new NotificationLite.ErrorNotification(e);
        }

        @Override
        public final void onComplete() {
            value = NotificationLite.COMPLETE;
        }

        public final class LatestValueIterator implements Iterator<T> {
            public Object nextValue;

            @Override
            public final boolean hasNext() {
                Object o = value;
                nextValue = o;
                return o != NotificationLite.COMPLETE;
            }

            @SuppressWarnings("unchecked")
            @Override
            public final T next() {
                try {
                    Object o = nextValue;
                    if (o == null) {
                        o = value;
                    }
                    if (o == NotificationLite.COMPLETE) {
                        throw new NoSuchElementException();
                    }
                    nextValue = null;
                    Object v = o;
                    if (v instanceof NotificationLite.ErrorNotification) {
                        throw ExceptionHelper.wrapException(((NotificationLite.ErrorNotification) v).error);
                    }

                    return (T) v;
                } finally {
                    nextValue = null;
                }
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
