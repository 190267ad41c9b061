/*
 * Subscribes the wrapped source on the given scheduler instead of the caller's thread. The
 * downstream receives its SubscribeOnObserver via onSubscribe first, on the calling thread, so it
 * can dispose before the scheduled subscription runs. SubscribeTask then subscribes the source
 * with that same observer. The observer forwards onNext, onError and onComplete unchanged on
 * whatever thread the source emits.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable2<T> extends ValueHolder2 {
    public final Scheduler scheduler;

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> parent;

        public SubscribeTask(SubscribeOnObserver<T> subscribeOnObserver) {
            this.parent = subscribeOnObserver;
        }

        @Override // java.lang.Runnable
        public void run() {
            ((ObservableSource) SubscribeOnObservable2.this.payload).subscribe(this.parent);
        }
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer2<T>, Disposable {
        public final Observer2<? super T> downstream;
        /**
         * Receives the source's own Disposable in onSubscribe, kept apart from the observer's own
         * reference, which is paired with the scheduled task.
         */
        public final AtomicReference<Disposable> upstream;

        public SubscribeOnObserver(Observer2<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<>();
        }

        @Override // unnamed.Disposable
        public void dispose() {
            // Disposes both references, so a disposed observer covers the pending subscription
            // task and an already subscribed source alike.
            DisposableHelper.dispose(this.upstream);
            DisposableHelper.dispose(this);
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            // Looks only at the observer's own reference, not at upstream.
            return DisposableHelper.isDisposed(get());
        }

        @Override // unnamed.Observer2
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override // unnamed.Observer2
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override // unnamed.Observer2
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override // unnamed.Observer2
        public void onSubscribe(Disposable disposable) {
            DisposableHelper.e(this.upstream, disposable);
        }
    }

    public SubscribeOnObservable2(Observable observable, Scheduler scheduler) {
        super(observable);
        this.scheduler = scheduler;
    }

    @Override // unnamed.Observable
    public void subscribeActual(Observer2<? super T> observer) {
        SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(observer);
        observer.onSubscribe(subscribeOnObserver);
        DisposableHelper.e(subscribeOnObserver, this.scheduler.scheduleDirect(new SubscribeTask(subscribeOnObserver)));
    }
}
