/*
 * Subscribes to the source on the calling thread but hands the result to the downstream from a
 * task on the scheduler. subscribeActual links a SubscribeOnObserver to the source. onSuccess or
 * onError stores the outcome in a field and schedules the observer itself, and run later forwards
 * that outcome. The observer is also the downstream's Disposable: its reference first holds the
 * upstream Disposable, then the scheduled task.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Delivers the upstream result to the observer on the given scheduler.
 */
public final class SingleSubscribeOn<T> extends Single<T> {

    public final Single source;
    public final Scheduler scheduler;

    public SingleSubscribeOn(Single single, Scheduler scheduler) {
        this.source = single;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final SingleObserver<? super T> observer) {
        SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer, scheduler);
        source.subscribe(parent);
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable, Runnable {

        public final SingleObserver<? super T> downstream;

        public T value;
        public Throwable error;

        public final Scheduler scheduler;


        public SubscribeOnObserver(SingleObserver<? super T> actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onError(Throwable e) {
            error = e;
            Disposable d = scheduler.scheduleDirect(this);
            // Stores the scheduled task in this reference, so a later dispose targets the pending
            // delivery.
            DisposableHelper.replace(this, d);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Only the first upstream Disposable is accepted, so downstream.onSubscribe runs at
            // most once.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            this.value = value;
            Disposable d = scheduler.scheduleDirect(this);
            DisposableHelper.replace(this, d);
        }

        @Override
        public final void run() {
            // The field set before scheduling picks the path: a non-null error goes to onError;
            // otherwise value, possibly null, goes to onSuccess.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }
    }
}
