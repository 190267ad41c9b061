package unnamed;

public final class ObservableDoOnNext<T> extends ObservableWrapper<T> {

    public final Consumer2<? super T> onNextAction;

    public ObservableDoOnNext(Observable<T> source, Consumer2<? super T> onAfterNext) {
        super(source);
        onNextAction = onAfterNext;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> t) {
        ((ObservableSource) source).subscribe(new DoOnNextObserver<T>(t, onNextAction));
    }

    public static final class DoOnNextObserver<T> extends BasicFuseableObserver<T, T> {

        public final Consumer2<? super T> onNextAction;

        public DoOnNextObserver(Observer2<? super T> actual, Consumer2<? super T> onAfterNext) {
            super(actual);
            this.onNextAction = onAfterNext;
        }

        @Override
        public final void onNext(T t) {
            downstream.onNext(t);

            if (sourceMode == 0) {
                try {
                    onNextAction.accept(t);
                } catch (Throwable e) {
                    fail(e);
                }
            }
        }


        @Override
        public final T poll() throws Throwable {
            T item = qd.poll();
            if (item != null) {
                onNextAction.accept(item);
            }
            return item;
        }
    }
}
