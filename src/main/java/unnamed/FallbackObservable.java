/*
 * Observable wrapper that, when its source completes, switches to a fallback single source and
 * emits that single's value before completing. subscribeActual wraps the downstream in a
 * FallbackObserver and subscribes it to the stored payload. The same observer then also receives
 * the fallback's callbacks, so the completed flag tells the source's completion from the
 * fallback's. Items and errors from either source go straight to the downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FallbackObservable<T> extends ValueHolder2 {
    public final SingleProvider<? extends T> fallback;

    public FallbackObservable(Observable<T> observable, SingleProvider<? extends T> singleProvider) {
        super(observable);
        this.fallback = singleProvider;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> observer2) {
        FallbackObserver fallbackObserver = new FallbackObserver<>(observer2, this.fallback);
        ((OnSubscribe) this.payload).subscribe(fallbackObserver);
    }

    public static final class FallbackObserver<T> extends AtomicReference<Disposable> implements Observer2<T>, SuccessObserver<T>, Disposable {
        public boolean completed;
        public final Observer2<? super T> downstream;
        public SingleProvider<? extends T> fallback;

        public FallbackObserver(Observer2<? super T> observer2, SingleProvider<? extends T> singleProvider) {
            this.downstream = observer2;
            this.fallback = singleProvider;
        }

        @Override
        public final void dispose() {
            DisposableHelper.a(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.b((Disposable) get());
        }

        @Override
        public final void onComplete() {
            // A second completion can only come from the fallback, so it ends the downstream
            // stream.
            if (this.completed) {
                this.downstream.onComplete();
                return;
            }
            // Set before subscribing the fallback so that its callbacks take the pass-through
            // paths instead of starting the switch again.
            this.completed = true;
            DisposableHelper.c(this, null);
            SingleProvider<? extends T> singleProvider = this.fallback;
            this.fallback = null;
            singleProvider.subscribe(this);
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // When the fallback later subscribes, completed is already true, so the downstream is
            // not handed this observer a second time.
            if (DisposableHelper.e(this, disposable) && !this.completed) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            // A success from the fallback ends the stream, emitted as one item followed by
            // completion.
            Observer2<? super T> observer2 = this.downstream;
            observer2.onNext(t);
            observer2.onComplete();
        }
    }
}
