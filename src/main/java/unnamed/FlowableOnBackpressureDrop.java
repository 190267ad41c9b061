/*
 * Subscribes to the source with an unbounded request. It forwards each value only while the
 * downstream's requested count, kept as the subscriber's own AtomicLong value, is non-zero. A
 * value arriving when that count is zero cancels the upstream and ends the stream with an
 * InternalException. The done flag makes the first terminal signal final: later values and
 * completions are ignored, and later errors go to ErrorHooks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Drops values if the child isn't ready to receive it.
 * @param <T> the value type
 */
public final class FlowableOnBackpressureDrop<T> extends AbstractUpstreamFlowable<T, T> {
    public FlowableOnBackpressureDrop(UpstreamAdapter<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new BackpressureDropSubscriber<>(s));
    }

    /**
     * One instance per subscriber acts both as the upstream's Observer and as the Subscription
     * handed downstream.
     */
    public static final class BackpressureDropSubscriber<T> extends AtomicLong implements Observer<T>, Subscription {


        public final Observer<? super T> downstream;

        public Subscription upstream;

        public boolean done;

        public BackpressureDropSubscriber(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream receives this object before the upstream is asked for values, so
                // requests it makes in onSubscribe are counted before any value arrives.
                downstream.onSubscribe(this);
                // The source is asked for everything; the downstream's limit is enforced in onNext
                // instead.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            if (get() != 0L) {
                downstream.onNext(t);
                CommonUtils.produced(this, 1L);
            } else {
                upstream.cancel();

                onError(new InternalException("could not emit value due to lack of requests"));
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                ErrorHooks.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validateRequest(n)) {
                // Only amounts accepted by validateRequest are added to the count that onNext
                // checks.
                CommonUtils.addRequested(this, n);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
