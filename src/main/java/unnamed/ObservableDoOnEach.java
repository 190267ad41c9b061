package unnamed;

/**
 * Runs side-effect callbacks before each signal is forwarded, plus an after-terminate action once
 * the stream has ended.
 */
public final class ObservableDoOnEach<T> extends ValueHolder2 {
    public final ThrowingRunnable onAfterTerminateAction;
    public final ThrowingRunnable onCompleteAction;
    public final Consumer2<? super Throwable> onErrorConsumer;
    public final Consumer2<? super T> onNextConsumer;

    public ObservableDoOnEach(Wl observable, Consumer2 consumer2, Consumer2 consumer22, ThrowingRunnable throwingRunnable, ThrowingRunnable throwingRunnable2) {
        super(observable);
        this.onNextConsumer = consumer2;
        this.onErrorConsumer = consumer22;
        this.onCompleteAction = throwingRunnable;
        this.onAfterTerminateAction = throwingRunnable2;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> observer2) {
        ThrowingRunnable throwingRunnable = this.onCompleteAction;
        ThrowingRunnable throwingRunnable2 = this.onAfterTerminateAction;
        Consumer2<? super T> consumer2 = this.onNextConsumer;
        Consumer2<? super Throwable> consumer22 = this.onErrorConsumer;
        DoOnEachSubscriber doOnEachSubscriber = new DoOnEachSubscriber<>(observer2, consumer2, consumer22, throwingRunnable, throwingRunnable2);
        ((OnSubscribe) this.payload).subscribe(doOnEachSubscriber);
    }

    public static final class DoOnEachSubscriber<T> implements Observer2<T>, ua {
        public final Observer2<? super T> downstream;
        public boolean done;
        public final ThrowingRunnable onAfterTerminateAction;
        public final ThrowingRunnable onCompleteAction;
        public final Consumer2<? super Throwable> onErrorConsumer;
        public final Consumer2<? super T> onNextConsumer;
        public ua upstream;

        public DoOnEachSubscriber(Observer2<? super T> observer2, Consumer2<? super T> consumer2, Consumer2<? super Throwable> consumer22, ThrowingRunnable throwingRunnable, ThrowingRunnable throwingRunnable2) {
            this.downstream = observer2;
            this.onNextConsumer = consumer2;
            this.onErrorConsumer = consumer22;
            this.onCompleteAction = throwingRunnable;
            this.onAfterTerminateAction = throwingRunnable2;
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            // onCompleteAction runs before done is set. If it throws, onError still accepts the
            // failure, and downstream gets an error instead of completion.
            if (this.done) {
                return;
            }
            try {
                this.onCompleteAction.run();
            } catch (Throwable th) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th);
                onError(th);
                return;
            }
            this.done = true;
            this.downstream.onComplete();
            // The stream has already terminated, so a failure here goes to ErrorHandler only.
            try {
                this.onAfterTerminateAction.run();
            } catch (Throwable th2) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th2);
                ErrorHandler.handle(th2);
            }
        }

        @Override
        public final void onError(Throwable th) {
            // A second terminal signal never reaches downstream; it goes to ErrorHandler.
            if (this.done) {
                ErrorHandler.handle(th);
                return;
            }
            this.done = true;
            // If the consumer throws, the original error and the consumer's failure both travel
            // downstream inside a Z6.
            try {
                this.onErrorConsumer.accept(th);
            } catch (Throwable th2) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th2);
                th = new Z6(th, th2);
            }
            this.downstream.onError(th);
            try {
                this.onAfterTerminateAction.run();
            } catch (Throwable th3) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th3);
                ErrorHandler.handle(th3);
            }
        }

        @Override
        public final void onNext(T obj) {
            // Items arriving after a terminal signal are dropped.
            if (!this.done) {
                try {
                    this.onNextConsumer.accept(obj);
                } catch (Throwable th) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                this.downstream.onNext(obj);
            }
        }

        @Override
        public final void onSubscribe(ua disposable) {
            if (ya.setOnce(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
