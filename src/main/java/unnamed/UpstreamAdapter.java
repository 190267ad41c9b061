package unnamed;

/**
 * Relays every upstream signal to the Pc unchanged.
 */
public final class UpstreamAdapter<T> extends AbstractObservable<T> {
    public final Wl upstream;

    public UpstreamAdapter(Wl observable) {
        this.upstream = observable;
    }

    @Override
    public final void subscribeActual(Pc observer) {
        AdapterSubscriber adapterSubscriber = new AdapterSubscriber(observer);
        this.upstream.subscribe(adapterSubscriber);
    }

    public static final class AdapterSubscriber<T> implements Observer2<T>, kw {
        public final Pc downstream;
        public ua subscription;

        public AdapterSubscriber(Pc observer) {
            this.downstream = observer;
        }

        @Override
        public final void cancel() {
            this.subscription.dispose();
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onNext(T obj) {
            this.downstream.onNext(obj);
        }

        @Override
        public final void onSubscribe(ua disposable) {
            // Downstream receives this adapter rather than the raw ua, so its cancel reaches the
            // stored subscription.
            this.subscription = disposable;
            this.downstream.onSubscribe(this);
        }

        /**
         * Requested amounts are ignored; items flow as upstream emits them.
         */
        @Override
        public final void request(long j) {
        }
    }
}
