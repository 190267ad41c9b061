/*
 * Delays a Single's success signal by a fixed time on a given scheduler, while an error is passed
 * on through that scheduler with no delay. One SequentialDisposable is handed to the downstream
 * observer first and holds the upstream subscription, then later the scheduled task, so disposing
 * it cancels whichever stage is current.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class SingleDelay<T> extends Single<T> {
    public final Single source;
    public final long time;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public SingleDelay(Single source, long time, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final SingleObserver<? super T> observer) {
        // Given to the observer before subscribing upstream, so a dispose issued during or after
        // subscription reaches upstream through DelayObserver.onSubscribe.
        SequentialDisposable sequentialDisposable = new SequentialDisposable();
        observer.onSubscribe(sequentialDisposable);
        DelayObserver delayObserver = new DelayObserver(sequentialDisposable, observer);
        this.source.subscribe(delayObserver);
    }

    public final class DelayObserver implements SingleObserver<T> {
        public final SequentialDisposable disposable;
        public final SingleObserver<? super T> observer;

        public DelayObserver(SequentialDisposable disposable, SingleObserver<? super T> observer) {
            this.disposable = disposable;
            this.observer = observer;
        }

        @Override
        public final void onError(final Throwable error) {
            SingleDelay<T> singleDelay = SingleDelay.this;
            Disposable task = singleDelay.scheduler.scheduleDirect(new ErrorTask(error), 0L, singleDelay.unit);
            DisposableHelper.replace(this.disposable, task);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            SequentialDisposable sd = this.disposable;
            sd.getClass();
            DisposableHelper.replace(sd, d);
        }

        @Override
        public final void onSuccess(final T value) {
            SingleDelay<T> singleDelay = SingleDelay.this;
            Disposable task = singleDelay.scheduler.scheduleDirect(new SuccessTask(value), singleDelay.time, singleDelay.unit);
            DisposableHelper.replace(this.disposable, task);
        }

        public final class ErrorTask implements Runnable {
            public final Throwable error;

            public ErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public final void run() {
                DelayObserver.this.observer.onError(this.error);
            }
        }

        public final class SuccessTask implements Runnable {
            public final T value;

            public SuccessTask(T value) {
                this.value = value;
            }

            @Override
            public final void run() {
                DelayObserver.this.observer.onSuccess(this.value);
            }
        }
    }
}
