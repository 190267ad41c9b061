/*
 * Emits one Boolean that says whether any item from the source passes the predicate. Each
 * subscriber gets an AnyObserver that tests items as they arrive. The first match disposes the
 * upstream and succeeds with true, while completion without a match succeeds with false. The done
 * flag ensures the downstream gets exactly one terminal signal. fuseToObservable offers the same
 * check in Observable form.
 */
package unnamed;

public final class ObservableAny<T> extends Single<Boolean> implements ObservableFuseable<Boolean> {
    public final Observable source;
    public final Predicate3<? super T> predicate;

    public static final class AnyObserver<T> implements Observer2<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public boolean done;

        public Disposable upstream;
        public final Predicate3<? super T> predicate;

        public AnyObserver(SingleObserver<? super Boolean> ctor, Predicate3<? super T> predicate) {
            this.downstream = ctor;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onSuccess(Boolean.FALSE);
            }
        }

        @Override
        public void onError(Throwable th) {
            // An error that arrives after a result has been sent goes to the global handler
            // instead of the downstream.
            if (this.done) {
                ErrorHandler.report(th);
                return;
            }
            this.done = true;
            this.downstream.onError(th);
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                boolean test;
                try {
                    // A predicate that throws is treated as an upstream error: fatal errors are
                    // rethrown, and otherwise the upstream is disposed and onError sets done and
                    // signals the downstream.
                    test = this.predicate.test(t);
                } catch (Throwable th) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                if (test) {
                    // done is set before disposing, so any item that arrives late is ignored. For
                    // example, with items 1, 4, 7 and the predicate "is even", the result is true
                    // at 4 and 7 is never tested.
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onSuccess(Boolean.TRUE);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public ObservableAny(Observable observable, Predicate3 predicate3) {
        this.source = observable;
        this.predicate = predicate3;
    }

    @Override
    public Observable<Boolean> fuseToObservable() {
        return new AnyObservable<>(this.source, this.predicate);
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> singleObserver) {
        this.source.subscribe(new AnyObserver<>(singleObserver, this.predicate));
    }
}
