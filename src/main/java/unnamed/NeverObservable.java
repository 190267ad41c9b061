package unnamed;

public final class NeverObservable extends Observable<Object> {

    public static final NeverObservable INSTANCE = new NeverObservable();

    @Override
    public final void subscribeActual(Observer2<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }

}
