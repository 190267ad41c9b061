package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Pairs each item with the time elapsed since the previous item, in the configured unit.
 */
public final class ObservableTimeInterval<T> extends ValueHolder2 {
    public final Nt scheduler;
    public final TimeUnit unit;

    public ObservableTimeInterval(Wl observable, TimeUnit timeUnit, Nt scheduler) {
        super(observable);
        this.scheduler = scheduler;
        this.unit = timeUnit;
    }

    @Override
    public final void subscribeActual(Observer2<? super oz<T>> observer2) {
        TimeIntervalSubscriber timeIntervalSubscriber = new TimeIntervalSubscriber<>(observer2, this.unit, this.scheduler);
        ((OnSubscribe) this.payload).subscribe(timeIntervalSubscriber);
    }

    public static final class TimeIntervalSubscriber<T> implements Observer2<T>, ua {
        public final Observer2<? super oz<T>> downstream;
        public long lastTime;
        public final Nt scheduler;
        public final TimeUnit unit;
        public ua upstream;

        public TimeIntervalSubscriber(Observer2<? super oz<T>> observer2, TimeUnit timeUnit, Nt scheduler) {
            this.downstream = observer2;
            this.scheduler = scheduler;
            this.unit = timeUnit;
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        /**
         * Terminal signals pass through without any timing.
         */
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
            Nt scheduler = this.scheduler;
            scheduler.getClass();
            TimeUnit timeUnit = this.unit;
            // The interval is the current reading minus the previous one. With previous 100 and
            // now 250 it is 150 in unit, and 250 becomes the new baseline.
            long now = Nt.now(timeUnit);
            long j = this.lastTime;
            this.lastTime = now;
            ((Observer2) this.downstream).onNext(new oz<>(obj, now - j, timeUnit));
        }

        @Override
        public final void onSubscribe(ua disposable) {
            if (ya.setOnce(this.upstream, disposable)) {
                this.upstream = disposable;
                this.scheduler.getClass();
                // Seeded at subscription, so the first item's interval counts from subscribing
                // rather than from zero.
                this.lastTime = Nt.now(this.unit);
                this.downstream.onSubscribe(this);
            }
        }
    }
}
