/*
 * Maps each item of an Observable to a CompletableSource and runs those sources one after another,
 * never two at once. Downstream terminates once the source is done and the queue is empty. Items
 * wait in the base class's queue, and drain polls the next one only while no inner source is
 * active. The shared InnerObserver clears active and re-enters drain each time its source ends,
 * which drives the sequence forward. The errorMode decides how a collected error is handled:
 * IMMEDIATE stops everything at once, BOUNDARY waits for the running inner source, and END hands
 * the error over only at the final terminate.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletable<T> extends Completable {
    public final int prefetch;
    public final ErrorMode errorMode;
    public final ChannelMapper<? super T, ? extends CompletableSource> mapper;
    public final Observable<T> source;

    public FlatMapCompletable(Observable<T> source, ChannelMapper<? super T, ? extends CompletableSource> mapper, ErrorMode errorMode, int i) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = i;
    }

    @Override
    public final void subscribeActual(CompletableObserver s) {
        Observable<T> observable = this.source;
        ChannelMapper<? super T, ? extends CompletableSource> channelMapper = this.mapper;
        // When the helper reports that it has already handled the observer, returning here keeps
        // the source from being subscribed a second time.
        if (CommonUtils.subscribeMappedCompletable(observable, channelMapper, s)) {
            return;
        }
        observable.subscribe(new FlatMapSubscriber(s, channelMapper, this.errorMode, this.prefetch));
    }

    public static final class FlatMapSubscriber<T> extends AbstractFlatMapSubscriber<T> {
        public final InnerObserver inner;
        public final CompletableObserver downstream;
        /**
         * True while one mapped source runs. It is volatile because the inner observer clears it
         * on whatever thread that source finishes on, while drain reads it.
         */
        public volatile boolean active;
        public final ChannelMapper<? super T, ? extends CompletableSource> mapper;

        public FlatMapSubscriber(CompletableObserver completableObserver, ChannelMapper<? super T, ? extends CompletableSource> channelMapper, ErrorMode errorMode, int i) {
            super(i, errorMode);
            this.downstream = completableObserver;
            this.mapper = channelMapper;
            // A single InnerObserver is reused for every mapped source; the reference it extends
            // holds the current inner Disposable.
            this.inner = new InnerObserver(this);
        }

        @Override
        public final void disposeInner() {
            InnerObserver innerObserver = this.inner;
            // Disposes whichever inner source is subscribed at the time, so disposal also stops a
            // running mapped source.
            DisposableHelper.dispose(innerObserver);
        }

        @Override
        public final void drain() {
            CompletableSource completableSource;
            // Work-in-progress guard: only the caller that moves the counter from 0 runs the loop.
            // Other callers just raise the count, so the running loop goes round again before
            // decrementAndGet lets it leave.
            if (getAndIncrement() != 0) {
                return;
            }
            ErrorCollector errorCollector = this.errors;
            ErrorMode errorMode = this.errorMode;
            SimpleQueue<T> simpleQueue = this.queue;
            do {
                if (this.disposed) {
                    simpleQueue.clear();
                    return;
                }
                // IMMEDIATE stops on any collected error. BOUNDARY stops only between inner
                // sources, when none is active. END never stops here and leaves the error to the
                // terminate at the end.
                if (errorCollector.get() != null && (errorMode == ErrorMode.IMMEDIATE || (errorMode == ErrorMode.BOUNDARY && !this.active))) {
                    this.disposed = true;
                    simpleQueue.clear();
                    errorCollector.tryTerminateConsumer(this.downstream);
                    return;
                }
                if (!this.active) {
                    // done is read before polling. That way, done together with an empty poll
                    // proves no item can still arrive; reading it afterwards could miss an item
                    // queued in between.
                    boolean z = this.done;
                    boolean z2;
                    completableSource = null;
                    try {
                        T poll = simpleQueue.poll();
                        z2 = poll == null;
                        if (poll != null) {
                            Object apply = this.mapper.apply(poll);
                            Objects.requireNonNull(apply, "The mapper returned a null CompletableSource");
                            completableSource = (CompletableSource) apply;
                        }
                    } catch (Throwable th) {
                        // A failing poll or mapper cancels upstream, records the error and
                        // terminates downstream whatever the error mode.
                        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th);
                        this.disposed = true;
                        simpleQueue.clear();
                        this.upstream.dispose();
                        errorCollector.tryAddThrowable(th);
                        errorCollector.tryTerminateConsumer(this.downstream);
                        return;
                    }
                    // Example: upstream has finished (z true) and the poll gave null (z2 true), so
                    // the collector ends downstream with completion or with its stored error.
                    if (z && z2) {
                        this.disposed = true;
                        errorCollector.tryTerminateConsumer(this.downstream);
                        return;
                    } else if (!z2) {
                        // active is set before subscribing. If the source completes synchronously,
                        // its onComplete resets active to false and re-enters drain; setting
                        // active first keeps that false from being overwritten, and the re-entry
                        // only bumps the counter so this loop polls again.
                        this.active = true;
                        completableSource.subscribe(this.inner);
                    }
                }
            } while (decrementAndGet() != 0);
        }

        @Override
        public final void onSubscribeDownstream() {
            // Called by the base class; downstream receives this subscriber as its Disposable.
            this.downstream.onSubscribe(this);
        }

        /**
         * Observes the current mapped source. Extending AtomicReference lets it hold that source's
         * Disposable for disposeInner.
         */
        public static final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver {
            public final FlatMapSubscriber<?> parent;

            public InnerObserver(FlatMapSubscriber<?> flatMapSubscriber) {
                this.parent = flatMapSubscriber;
            }

            @Override
            public final void onComplete() {
                FlatMapSubscriber<?> flatMapSubscriber = this.parent;
                flatMapSubscriber.active = false;
                flatMapSubscriber.drain();
            }

            @Override
            public final void onError(Throwable th) {
                FlatMapSubscriber<?> flatMapSubscriber = this.parent;
                // Nothing more happens here unless the collector accepts the error.
                if (flatMapSubscriber.errors.tryAddThrowable(th)) {
                    // Outside END mode upstream is cancelled, so no further items are mapped.
                    if (flatMapSubscriber.errorMode != ErrorMode.END) {
                        flatMapSubscriber.upstream.dispose();
                    }
                    // Clearing active and draining lets drain terminate in IMMEDIATE or BOUNDARY
                    // mode, or move on to the next queued item in END mode.
                    flatMapSubscriber.active = false;
                    flatMapSubscriber.drain();
                }
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                DisposableHelper.replace(this, disposable);
            }
        }
    }
}
