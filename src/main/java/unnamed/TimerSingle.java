/*
 * Emits the value 0 once after a delay on the given Scheduler, then completes. TimerObserver is
 * both the Runnable the scheduler runs and the Disposable handed to downstream. Its atomic
 * reference holds the scheduled task, DisposableHelper.DISPOSED after disposal, or EmptyDisposable
 * once fired.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerSingle extends Observable<Long> {
    public final Scheduler scheduler;
    public final long delay;
    public final TimeUnit unit;

    public TimerSingle(long delay, TimeUnit unit2, Scheduler scheduler2) {
        this.delay = delay;
        this.unit = unit2;
        this.scheduler = scheduler2;
    }

    @Override
    public final void subscribeActual(Observer2<? super Long> observer) {
        TimerObserver timer = new TimerObserver(observer);
        // onSubscribe comes before scheduling, so downstream can dispose before the timer is
        // armed.
        observer.onSubscribe(timer);
        Disposable d = this.scheduler.scheduleDirect(timer, this.delay, this.unit);
        // Store the scheduled task; if the observer was disposed meanwhile, cancel the task.
        while (!timer.compareAndSet(null, d)) {
            if (timer.get() == null) {
                continue;
            }
            if (timer.get() == DisposableHelper.DISPOSED) {
                d.dispose();
            }
            // Any other value means the timer already fired and set EmptyDisposable, so the task
            // handle is dropped.
            break;
        }
    }

    public static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        public final Observer2<? super Long> downstream;

        public TimerObserver(Observer2<? super Long> downstream2) {
            this.downstream = downstream2;
        }

        @Override
        public final void run() {
            if (!isDisposed()) {
                this.downstream.onNext(0L);
                // Replacing the reference before onComplete makes the compare in subscribeActual
                // fail if it runs later, so the spent handle is never stored.
                lazySet(EmptyDisposable.INSTANCE);
                this.downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            // Only the DISPOSED marker counts; after firing, the reference holds EmptyDisposable
            // and this returns false.
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
