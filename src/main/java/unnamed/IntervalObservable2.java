/*
 * Emits the numbers start through end inclusive, one per period after initialDelay, on the given
 * scheduler, then completes. Each subscriber gets its own IntervalObserver, which is both the
 * periodic Runnable and the Disposable handed downstream through onSubscribe before any scheduling
 * happens.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class IntervalObservable2 extends Observable<Long> {
    public final long end;
    public final long initialDelay;
    public final long period;
    public final Scheduler scheduler;
    public final long start;
    public final TimeUnit unit;

    public static final class IntervalObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        /**
         * The next value to emit, beginning at start.
         */
        public long count;
        public final Observer2<? super Long> downstream;
        public final long end;

        public IntervalObserver(Observer2<? super Long> downstream, long start, long end) {
            this.downstream = downstream;
            this.count = start;
            this.end = end;
        }

        @Override // unnamed.Disposable
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override // java.lang.Runnable
        public void run() {
            // Ticks that arrive after dispose emit nothing.
            if (isDisposed()) {
                return;
            }
            long current = this.count;
            Long l = current;
            this.downstream.onNext(l);
            // Completion needs count to equal end exactly. For example, start 3 and end 5 emit 3,
            // 4, 5, then onComplete, then self-dispose so later ticks do nothing. onComplete is
            // skipped if downstream disposed during the last onNext.
            if (current == this.end) {
                if (!isDisposed()) {
                    this.downstream.onComplete();
                }
                DisposableHelper.dispose(this);
            } else {
                this.count = current + 1;
            }
        }
    }

    public IntervalObservable2(long start, long end, long initialDelay, long period, TimeUnit timeUnit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = timeUnit;
        this.scheduler = scheduler;
        this.start = start;
        this.end = end;
    }

    @Override // unnamed.Observable
    public void subscribeActual(Observer2<? super Long> observer) {
        IntervalObserver intervalObserver = new IntervalObserver(observer, this.start, this.end);
        observer.onSubscribe(intervalObserver);
        Scheduler scheduler = this.scheduler;
        // Other schedulers schedule the observer directly. A trampoline scheduler gets its own
        // worker, which is passed to DisposableHelper.e with the observer before the periodic
        // schedule starts.
        if (!(scheduler instanceof TrampolineScheduler)) {
            DisposableHelper.e(intervalObserver, scheduler.schedulePeriodicallyDirect(intervalObserver, this.initialDelay, this.period, this.unit));
            return;
        }
        Scheduler.Worker worker = new TrampolineScheduler.TrampolineWorker();
        DisposableHelper.e(intervalObserver, worker);
        worker.schedulePeriodically(intervalObserver, this.initialDelay, this.period, this.unit);
    }
}
