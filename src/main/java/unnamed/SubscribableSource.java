/*
 * Abstract Observable base; subclasses supply subscribeActual and dispose.
 */
package unnamed;

public abstract class SubscribableSource<T> extends Observable<T> {

    public abstract void subscribeActual(Consumer2<? super Disposable> onSubscribe);

    public abstract void dispose();

}
