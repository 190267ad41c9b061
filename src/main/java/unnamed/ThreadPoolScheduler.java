/*
 * Runs Runnables on a ThreadPoolExecutor behind the Scheduler API and returns Disposable handles
 * that cancel them. Immediate tasks are submitted directly. Delayed and periodic tasks use the
 * executor's own timer when it is also a ScheduledExecutorService; otherwise they wait on
 * SchedulerHolder.defaultScheduler and are then resubmitted to the pool. PoolWorker queues its
 * tasks and drains them on one pool thread at a time, so a worker's tasks run in submission order
 * without overlap. Rejected executions go to ErrorHandler and become EmptyDisposable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ThreadPoolScheduler extends Scheduler {
    public final ThreadPoolExecutor executor;

    public ThreadPoolScheduler(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final Worker createWorker() {
        return new PoolWorker(executor);
    }

    @Override
    public final Disposable scheduleNow(Runnable run) {
        ThreadPoolExecutor pool = executor;
        try {
            if (pool != null) {
                // The pool's Future is handed to the wrapper after submit, so the returned handle
                // holds it.
                ScheduledFutureTask smsFuture = new ScheduledFutureTask(run, false);
                Future<?> submittedFuture = pool.submit(smsFuture);
                smsFuture.setFuture(submittedFuture);
                return smsFuture;
            }

            PoolWorker.DisposableTask task = new PoolWorker.DisposableTask(run);
            pool.execute(task);
            return task;
        } catch (RejectedExecutionException ex) {
            ErrorHandler.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public final Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        final ThreadPoolExecutor smsExecutor = this.executor;
        // ScheduledThreadPoolExecutor is both a ThreadPoolExecutor and a ScheduledExecutorService;
        // a plain pool falls through to the timer-based path.
        if(smsExecutor instanceof ScheduledExecutorService) {
            try {
                ScheduledFutureTask smsFuture = new ScheduledFutureTask(run, false);
                smsFuture.setFuture(
                        ((ScheduledExecutorService)smsExecutor)
                        .schedule(smsFuture, delay, unit)
                );
                return smsFuture;
            } catch (RejectedExecutionException ex) {
                ErrorHandler.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        // Two-step fallback: the default scheduler waits out the delay, then DelayedTaskRunner
        // submits the task to this pool. The timer handle goes in firstResource and the pool
        // handle later goes in secondResource, so disposing the task reaches whichever step is
        // pending.
        DelayedTask task = new DelayedTask(run);
        Disposable delayed = SchedulerHolder.defaultScheduler.scheduleDelayed(new DelayedTaskRunner(task), delay, unit);
        SequentialDisposable first = task.firstResource;
        first.getClass();
        DisposableHelper.replace(first, delayed);
        return task;
    }

    @Override
    public final Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        ThreadPoolExecutor poolExecutor = executor;
        if(poolExecutor instanceof ScheduledExecutorService) {
            try {
                PeriodicFutureTask task = new PeriodicFutureTask(run, false);
                ScheduledFuture<?> f = ((ScheduledExecutorService)poolExecutor)
                        .scheduleAtFixedRate(task, initialDelay, period, unit);
                task.setFuture(f);
                return task;
            } catch (RejectedExecutionException ex) {
                ErrorHandler.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        // Without a scheduled executor, the Scheduler base implementation handles repetition.
        return super.schedulePeriodically(run, initialDelay, period, unit);
    }

    /**
     * Runs on the default scheduler once the delay ends and moves the task onto this pool.
     */
    public final class DelayedTaskRunner implements Runnable {
        public final DelayedTask task;

        public DelayedTaskRunner(DelayedTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            DelayedTask pooledTask = this.task;
            SequentialDisposable secondResource = pooledTask.secondResource;
            Disposable scheduledTask = ThreadPoolScheduler.this.scheduleNow(pooledTask);
            secondResource.getClass();
            DisposableHelper.replace(secondResource, scheduledTask);
        }
    }

    /**
     * The stored Runnable doubles as the state: non-null means pending, null means finished or
     * disposed.
     */
    public static final class DelayedTask extends AtomicReference<Runnable> implements Runnable, Disposable {
        public final SequentialDisposable firstResource = new SequentialDisposable();
        public final SequentialDisposable secondResource = new SequentialDisposable();

        public DelayedTask(Runnable run) {
            super(run);
        }

        @Override
        public final void dispose() {
            // Only the call that clears a non-null runnable disposes both resources, so repeated
            // or late disposes do nothing.
            if (getAndSet(null) != null) {
                SequentialDisposable first = firstResource;
                first.getClass();
                DisposableHelper.dispose(first);
                SequentialDisposable second = secondResource;
                second.getClass();
                DisposableHelper.dispose(second);
            }
        }

        @Override
        public final boolean isDisposed() {
            return get() == null;
        }

        @Override
        public final void run() {
            AtomicReference<Disposable> second = DelayedTask.this.secondResource;
            AtomicReference<Disposable> first = DelayedTask.this.firstResource;
            Disposable disposed = DisposableHelper.DISPOSED;
            // A null runnable means the task was disposed before its delay ended, so nothing runs.
            Runnable run = get();
            if (run != null) {
                try {
                    run.run();
                } catch (Throwable t1) {
                    try {
                        // On failure, the same cleanup as on success runs before the error is
                        // reported to ErrorHandler and rethrown.
                        lazySet(null);
                        first.lazySet(disposed);
                        second.lazySet(disposed);
                        throw t1;
                    } catch (Throwable t2) {
                        ErrorHandler.onError(t2);
                        throw t2;
                    }
                }

                try {
                    // After a normal run, the runnable is cleared and both slots are set to
                    // DISPOSED, so isDisposed reports true.
                    lazySet(null);
                    first.lazySet(disposed);
                    second.lazySet(disposed);
                    return;
                } catch (Throwable t) {
                    ErrorHandler.onError(t);
                    throw t;
                }
            }
        }
    }

    public static final class PoolWorker extends Scheduler.Worker implements Runnable {
        /**
         * Counts scheduling signals: the caller that raises it from 0 starts the drain, and the
         * drain exits only when it brings the count back to 0.
         */
        public final AtomicInteger wip = new AtomicInteger();
        /**
         * Tracks delayed tasks so dispose can cancel timers that have not fired.
         */
        public final CompositeDisposable composite = new CompositeDisposable();
        public final MpscQueue<Runnable> queue;
        public final ThreadPoolExecutor executor;
        /**
         * Volatile so the draining thread sees a dispose made on another thread.
         */
        public volatile boolean disposed;

        public PoolWorker(ThreadPoolExecutor executor) {
            this.executor = executor;
            this.queue = new MpscQueue<>();
        }

        @Override
        public final Disposable scheduleNow(Runnable run) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            DisposableTask smsTask = new DisposableTask(run);
            queue.offer(smsTask);

            // Only the first signal submits the worker; later signals are picked up by the drain
            // already running.
            if (wip.getAndIncrement() == 0) {
                try {
                    executor.execute(this);
                } catch (RejectedExecutionException ex) {
                    // A rejected drain marks the worker disposed and drops queued tasks, since
                    // nothing would run them.
                    disposed = true;
                    queue.clear();
                    ErrorHandler.onError(ex);
                    return EmptyDisposable.INSTANCE;
                }
            }

            return smsTask;
        }

        @Override
        public final Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            if (delay <= 0L)
                return scheduleNow(run);
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // Handle chain: directTask waits out the delay, then ChildTaskRunner queues run
            // through scheduleNow so it keeps this worker's ordering. The returned secondResource,
            // built from first, is replaced by the queued task's handle once that handle exists.
            SequentialDisposable first = new SequentialDisposable();
            SequentialDisposable secondResource = new SequentialDisposable(first);
            ChildTaskRunner childTaskRunner = new ChildTaskRunner(secondResource, run);
            ScheduledDirectTask directTask = new ScheduledDirectTask(childTaskRunner, this.composite);
            this.composite.add(directTask);

            ThreadPoolExecutor poolExecutor = executor;

            if(poolExecutor instanceof ScheduledExecutorService) {
                try {
                    ScheduledFuture<?> future =
                            ((ScheduledExecutorService)poolExecutor).schedule((Callable) directTask, delay, unit);
                    directTask.setFuture(future);
                } catch (RejectedExecutionException ex) {
                    // A rejected timer also disposes the whole worker.
                    disposed = true;
                    ErrorHandler.onError(ex);
                    return EmptyDisposable.INSTANCE;
                }
            } else {
                // For a plain pool, the default scheduler provides the delay, wrapped so
                // directTask can hold its handle.
                Disposable d = SchedulerHolder.defaultScheduler.scheduleDelayed(directTask, delay, unit);
                directTask.setFuture(new DisposableContainer(d));
            }

            DisposableHelper.replace(first, directTask);

            return secondResource;
        }

        @Override
        public final void dispose() {
            if (!disposed) {
                disposed = true;
                composite.dispose();

                // If no drain is running, wip was 0 and the queue is cleared here; otherwise the
                // running drain clears it when it sees disposed. Leaving wip raised also keeps any
                // later caller from starting a new drain.
                if (wip.getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void run() {
            MpscQueue<Runnable> queue = this.queue;

            // Drain example: A is queued (wip 1) and polled, then B arrives (wip 2) and is polled.
            // The next empty poll lowers wip to 1, so polling continues; the following empty poll
            // lowers it to 0 and the drain ends.
            int missed = 1;

            while(!disposed) {
                Runnable run;

                do {
                    run = queue.poll();

                    if (run == null) {
                        if (disposed) {
                            queue.clear();
                            return;
                        }

                        // Subtracting only the signals already handled keeps an offer that races
                        // with the empty poll from being lost.
                        missed = wip.addAndGet(-missed);

                        if (missed == 0) {
                            return;
                        }

                        continue;
                    }

                    // Tasks run directly on the drain thread, one after another.
                    run.run();
                } while(!disposed);

                queue.clear();
                return;
            }

            queue.clear();
        }

        /**
         * Fires when the delay ends, moves the real task onto the worker queue and stores its
         * handle in parent.
         */
        public final class ChildTaskRunner implements Runnable {
            public final Runnable decorated;
            public final SequentialDisposable parent;

            public ChildTaskRunner(SequentialDisposable parent, Runnable decorated) {
                this.parent = parent;
                this.decorated = decorated;
            }

            @Override
            public final void run() {
                Disposable task = PoolWorker.this.scheduleNow(decorated);
                parent.getClass();
                DisposableHelper.replace(parent, task);
            }
        }

        /**
         * The flag is true once the task has run, failed or been disposed; a set flag makes run do
         * nothing.
         */
        public static final class DisposableTask extends AtomicBoolean implements Runnable, Disposable {
            public final Runnable actual;

            public DisposableTask(Runnable actual) {
                this.actual = actual;
            }

            @Override
            public final void dispose() {
                this.lazySet(true);
            }

            @Override
            public final boolean isDisposed() {
                return get();
            }

            @Override
            public final void run() {
                if (get()) {
                    return;
                }

                try {
                    actual.run();
                } catch (Throwable t) {
                    // Errors are reported to ErrorHandler and rethrown, with the flag still set by
                    // finally.
                    try {
                        ErrorHandler.onError(t);
                        throw t;
                    } finally {
                        this.lazySet(true);
                    }
                }

                lazySet(true);
            }
        }
    }

    /**
     * defaultScheduler is read from SchedulerPool.helper when this holder class is first
     * initialized, not when ThreadPoolScheduler loads.
     */
    public static final class SchedulerHolder {
        public static final Scheduler2 defaultScheduler;

        static {
            defaultScheduler = SchedulerPool.helper;
        }
    }
}
