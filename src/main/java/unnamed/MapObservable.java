/*
 * Operator that subscribes a MapObserver to the wrapped source and passes each item through the
 * mapper before handing it downstream. It works in push mode through onNext and in fused mode
 * through poll, where the mapper runs as the downstream pulls values out of the queue.
 */
package unnamed;

import java.util.Objects;

public final class MapObservable<T, U> extends ValueHolder2<T, U> {
    public final ChannelMapper<? super T, ? extends U> mapper;

    public MapObservable(OnSubscribe<T> source, ChannelMapper<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer2<? super U> t) {
        ((OnSubscribe) this.payload).subscribe(new MapObserver<>(t, mapper));
    }

    public static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {

        public final ChannelMapper<? super T, ? extends U> mapper;

        public MapObserver(Observer2<? super U> actual, ChannelMapper<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // In fused mode the item stays in the queue. The null only tells the downstream to
            // call poll, which then applies the mapper.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                v = Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                fail(ex);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public U poll() throws Throwable {
            T t = queue.poll();
            return t != null ? Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
    }
}
