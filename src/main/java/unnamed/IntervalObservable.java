/*
 * Emits the counter values 0, 1, 2, and so on, on a scheduler: first after initialDelay, then once
 * every period in unit. On subscription the downstream receives an IntervalObserver before
 * anything is scheduled. The periodic task's Disposable is then stored in that observer, so
 * disposing the observer cancels the schedule. A trampoline scheduler gets its own worker, which
 * is stored as the Disposable before the periodic task is scheduled on it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class IntervalObservable extends Observable<Long> {
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final long initialDelay;
    public final long period;

    public IntervalObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer2<? super Long> observer) {
        final IntervalObserver intervalObserver = new IntervalObserver(observer);
        observer.onSubscribe(intervalObserver);

        Scheduler scheduler = this.scheduler;

        if (scheduler instanceof TrampolineScheduler) {
            // For a trampoline scheduler the worker itself is stored as the Disposable before
            // scheduling, so disposing the observer disposes the worker.
            Scheduler.Worker worker = new TrampolineScheduler.TrampolineWorker();

            DisposableHelper.setOnce(intervalObserver, worker);

            worker.schedulePeriodically(intervalObserver, initialDelay, period, unit);
        } else {
            Disposable d = scheduler.schedulePeriodically(intervalObserver, initialDelay, period, unit);
            DisposableHelper.setOnce(intervalObserver, d);
        }
    }

    public static final class IntervalObserver
            extends AtomicReference<Disposable>
            implements Disposable, Runnable {
        public final Observer2<? super Long> downstream;
        /**
         * Next value to emit; only run reads and advances it.
         */
        public long count;
        public IntervalObserver(Observer2<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public void run() {
            // Ticks after disposal emit nothing; the post-increment means the first tick sends 0
            // and the third sends 2.
            if (get() != DisposableHelper.DISPOSED) {
                downstream.onNext(count++);
            }
        }
    }
}
