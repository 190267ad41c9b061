package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests everything from upstream, queues it, and emits only as far as downstream demand allows;
 * the public constructor always uses an unbounded queue.
 */
public final class BackpressureBufferOperator<T> extends UpstreamOperator<T, T> {
    public final int bufferSize;
    public final boolean unbounded;
    public final FunctionHelpers.EmptyAction delayError;

    public static final class BackpressureBufferSubscriber<T> extends AbstractNoOfferQueue<T> implements Observer<T> {
        public FlowSubscription upstream;
        public volatile boolean cancelled;
        public volatile boolean done;
        public Throwable error;
        public final AtomicLong requested = new AtomicLong();
        public final Observer actual;
        public final FunctionHelpers.EmptyAction delayError;
        public final PlainQueue<T> queue;

        public BackpressureBufferSubscriber(Observer actual, int bufferSize, boolean unbounded, FunctionHelpers.EmptyAction delayError) {
            this.actual = actual;
            this.delayError = delayError;
            // Without unbounded, the queue is capped by bufferSize, and a rejected offer ends the
            // stream.
            this.queue = unbounded ? new UnboundedQueue<>(bufferSize) : new BoundedQueue<>(bufferSize);
        }

        @Override
        public final void onSubscribe(FlowSubscription s) {
            if (SubscriptionChecks.validate(this.upstream, s)) {
                this.upstream = s;
                this.actual.onSubscribe(this);
                // Upstream is asked for everything; only the downstream side is throttled through
                // requested.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void request(long n) {
            if (SubscriptionChecks.validateRequest(n)) {
                // Amounts rejected by the check are ignored; a valid amount adds to the
                // outstanding demand, then an emit is attempted.
                CommonUtils.addRequested(this.requested, n);
                drain();
            }
        }

        @Override
        public final void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.cancel();
                // If no drain is running, the queue is cleared here; otherwise the running drain
                // sees cancelled and clears it.
                if (getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        @Override
        public final void clear() {
            this.queue.clear();
        }

        /**
         * Order matters: cancellation wins, then an error is delivered even with items still
         * queued, and completion only once the queue is empty.
         */
        public final boolean checkTerminated(boolean d, boolean empty, Observer child) {
            if (this.cancelled) {
                this.queue.clear();
                return true;
            }
            if (d) {
                Throwable e = this.error;
                if (e != null) {
                    this.queue.clear();
                    child.onError(e);
                    return true;
                }
                if (empty) {
                    child.onComplete();
                    return true;
                }
            }
            return false;
        }

        public final void drain() {
            try {
                // Work-in-progress counter: only the caller that moves it from 0 drains, while
                // others just bump it so the active drainer loops again.
                if (getAndIncrement() == 0) {
                    int missed = 1;
                    PollableQueue q = this.queue;
                    Observer s = this.actual;
                    do {
                        if (checkTerminated(this.done, q.isEmpty(), s)) {
                            return;
                        }
                        long r = this.requested.get();
                        long e = 0;
                        while (e != r) {
                            // done is read before polling, so an empty poll after done means no
                            // item can still arrive.
                            boolean d = this.done;
                            Object v = q.poll();
                            boolean empty = v == null;
                            if (checkTerminated(d, empty, s)) {
                                return;
                            }
                            if (empty) {
                                break;
                            }
                            s.onNext(v);
                            e++;
                        }
                        // Demand is used up, but a terminal signal can still go out without a new
                        // request.
                        if (e == r && checkTerminated(this.done, q.isEmpty(), s)) {
                            return;
                        }
                        // An unbounded request of Long.MAX_VALUE is never decremented.
                        if (!(e == 0 || r == Long.MAX_VALUE)) {
                            this.requested.addAndGet(-e);
                        }
                        // Subtracts the signals handled; a nonzero result means more work arrived
                        // meanwhile, so the loop runs again.
                        missed = addAndGet(-missed);
                    } while (missed != 0);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final boolean isEmpty() {
            return this.queue.isEmpty();
        }

        @Override
        public final void onComplete() {
            this.done = true;
            drain();
        }

        @Override
        public final void onError(Throwable e) {
            // error is written before the volatile done, so a drain that sees done also sees the
            // error.
            this.error = e;
            this.done = true;
            drain();
        }

        @Override
        public final void onNext(T t) {
            // When the queue refuses an item, upstream is cancelled and downstream fails with
            // "Buffer is full".
            if (!this.queue.offer(t)) {
                this.upstream.cancel();
                Throwable failure = new InternalException("Buffer is full");
                try {
                    this.delayError.getClass();
                } catch (Throwable e2) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e2);
                    failure.initCause(e2);
                }
                onError(failure);
                return;
            }
            drain();
        }

        @Override
        public final T poll() {
            try {
                return this.queue.poll();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    /**
     * Always unbounded, with the empty overflow action.
     */
    public BackpressureBufferOperator(UpstreamAdapter source, int bufferSize) {
        super(source);
        FunctionHelpers.EmptyAction strategy = FunctionHelpers.EMPTY_ACTION;
        this.bufferSize = bufferSize;
        this.unbounded = true;
        this.delayError = strategy;
    }

    @Override
    public final void subscribeActual(Observer s) {
        BackpressureBufferSubscriber backpressureBufferSubscriber = new BackpressureBufferSubscriber<>(s, this.bufferSize, this.unbounded, this.delayError);
        source.subscribe(backpressureBufferSubscriber);
    }
}
