/*
 * Turns a completable source into an Observable of any element type. Each subscription wraps the
 * downstream observer, and the source's completion or error passes straight through, so no item is
 * ever emitted. The wrapper also acts as the downstream's Disposable and forwards dispose and
 * isDisposed to the upstream.
 */
package unnamed;

public final class ObservableAdapter<T> extends Observable<T> {
    public final CompletableSource source;

    public ObservableAdapter(CompletableSource completableSource) {
        this.source = completableSource;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer2) {
        this.source.subscribe(new ObserverAdapter<>(observer2));
    }

    public static final class ObserverAdapter<T> extends ObserverBase implements CompletableObserver {
        public final Observer2<? super T> downstream;
        public Disposable upstream;

        public ObserverAdapter(Observer2<? super T> observer2) {
            super(0);
            this.downstream = observer2;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Only the first valid upstream is kept and announced to the downstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable th) {
            // The upstream is replaced with the DISPOSED marker before the signal is passed on, so
            // the wrapper reports itself disposed once it has terminated.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
