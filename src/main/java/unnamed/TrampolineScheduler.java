/*
 * Runs work on the calling thread instead of a pool. scheduleDirect runs the task inline, or
 * sleeps first and then runs it inline. Each worker keeps a priority queue ordered by due time and
 * then by arrival number, and the first thread to enqueue drains it; tasks scheduled from inside a
 * running task are only queued and run after it returns. Delayed worker tasks are wrapped so the
 * draining thread sleeps until they are due.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends Scheduler {
    public static final TrampolineScheduler instance = new TrampolineScheduler();

    @Override
    public final Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public final Disposable scheduleDirect(Runnable run) {
        // No queue and nothing to cancel: the task has finished by the time the empty disposable
        // is returned.
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; on interrupt the flag is restored, the error
            // is reported and the task is not run.
            unit.sleep(delay);
            run.run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            ErrorHandler.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    public static final class SleepingRunnable implements Runnable {
        public final Runnable task;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable task, TrampolineWorker worker, long execTime) {
            this.task = task;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public final void run() {
            // Checked before and after the sleep, so disposing the worker while it waits stops the
            // task.
            if (!this.worker.disposed) {
                TrampolineWorker trampolineWorker = this.worker;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                trampolineWorker.getClass();
                long now = Scheduler.now(unit);
                long execTime2 = this.execTime;
                // e.g. execTime 7000 at now 6200 sleeps 800 ms, and a due or past time runs at
                // once.
                if (execTime2 > now) {
                    try {
                        Thread.sleep(execTime2 - now);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        ErrorHandler.onError(e);
                        return;
                    }
                }
                if (!this.worker.disposed) {
                    this.task.run();
                }
            }
        }
    }

    public static final class TimedRunnable implements Comparable {
        public final Runnable action;
        public volatile boolean disposed;
        public final long execTime;

        public TimedRunnable(Runnable action, Long execTime2, int sequence) {
            this.action = action;
            this.execTime = execTime2.longValue();
            this.sequence = sequence;
        }

        public final int sequence;

        @Override
        public final int compareTo(Object that) {
            int secondResult;
            TimedRunnable timedRunnable = (TimedRunnable) that;
            long execTime2 = timedRunnable.execTime;
            int result = Long.compare(this.execTime, execTime2);
            if (result == 0) {
                secondResult = Integer.compare(this.sequence, timedRunnable.sequence);
            } else {
                secondResult = result;
            }
            return secondResult;
        }
    }

    public static final class TrampolineWorker extends Scheduler.Worker {
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();
        public final AtomicInteger wip = new AtomicInteger();
        public volatile boolean disposed;
        public final AtomicInteger counter = new AtomicInteger();

        @Override
        public final Disposable schedule(Runnable run) {
            return enqueue(run, Scheduler.now(TimeUnit.MILLISECONDS));
        }

        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            long now = Scheduler.now(TimeUnit.MILLISECONDS);
            // e.g. now 5000 and a delay of 2 SECONDS gives execTime 7000.
            long execTime = unit.toMillis(delay) + now;
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        public final Disposable enqueue(Runnable run, long execTime) {
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // The counter gives each entry a unique, rising sequence for tie breaking.
            final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, this.counter.incrementAndGet());
            this.queue.add(timedRunnable);
            // A nonzero previous count means a drain is already running, so the entry is left for
            // it and a handle that removes it from the queue is returned.
            if (this.wip.getAndIncrement() != 0) {
                return new SequentialDisposable(2, new DisposeTask(timedRunnable));
            }
            int missed = 1;
            while (!this.disposed) {
                TimedRunnable poll = this.queue.poll();
                if (poll == null) {
                    // Subtracts the signals already seen; e.g. one nested enqueue raises wip to 2,
                    // so the first empty poll leaves 1 and loops again, and the next leaves 0 and
                    // exits.
                    missed = this.wip.addAndGet(-missed);
                    if (missed == 0) {
                        return EmptyDisposable.INSTANCE;
                    }
                    continue;
                }
                if (!poll.disposed) {
                    poll.action.run();
                }
            }
            // Once disposed, remaining entries are dropped without running.
            this.queue.clear();
            return EmptyDisposable.INSTANCE;
        }

        @Override
        public final void dispose() {
            // Only sets the flag; queued tasks are dropped when a drain next sees it.
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        public final class DisposeTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public DisposeTask(final TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public final void run() {
                this.timedRunnable.disposed = true;
                TrampolineWorker.this.queue.remove(this.timedRunnable);
            }
        }
    }
}
