package unnamed;

/**
 * Turns upstream errors that match the predicate into normal completion.
 */
public final class ObservableOnErrorComplete<T> extends ValueHolder2 {
    public final Predicate3<? super Throwable> predicate;

    public ObservableOnErrorComplete(Wl observable, Predicate3 predicate3) {
        super(observable);
        this.predicate = predicate3;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> observer2) {
        OnErrorCompleteSubscriber onErrorCompleteSubscriber = new OnErrorCompleteSubscriber<>(observer2, this.predicate);
        ((OnSubscribe) this.payload).subscribe(onErrorCompleteSubscriber);
    }

    public static final class OnErrorCompleteSubscriber<T> implements Observer2<T>, ua {
        public final Observer2<? super T> downstream;
        public final Predicate3<? super Throwable> predicate;
        public ua upstream;

        public OnErrorCompleteSubscriber(Observer2<? super T> observer2, Predicate3<? super Throwable> predicate3) {
            this.downstream = observer2;
            this.predicate = predicate3;
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        /**
         * Completion and items pass through untouched.
         */
        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            Observer2<? super T> observer2 = this.downstream;
            boolean test;
            // true completes and false forwards the error unchanged. A throwing predicate sends
            // both errors downstream inside a Z6 instead.
            try {
                test = this.predicate.test(th);
            } catch (Throwable th2) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th2);
                observer2.onError(new Z6(th, th2));
                return;
            }
            if (test) {
                observer2.onComplete();
            } else {
                observer2.onError(th);
            }
        }

        @Override
        public final void onNext(T obj) {
            this.downstream.onNext(obj);
        }

        @Override
        public final void onSubscribe(ua disposable) {
            // Downstream receives this wrapper, so its dispose and isDisposed reach the stored
            // upstream.
            if (ya.setOnce(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
