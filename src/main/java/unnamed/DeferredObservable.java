/*
 * Observable whose subscribe step depends on kind. Kind 0 calls a JsonSupplier at subscription
 * time and subscribes the observer to the source it returns. Kind 1 calls the supplier for a
 * Throwable and delivers it as an error. Any other kind treats the supplier itself as an
 * OnSubscribe source. Because the supplier runs once per subscription, each observer gets its own
 * fresh source or error.
 */
package unnamed;

import java.util.Objects;

public final class DeferredObservable<T> extends Observable<T> {
    public final int kind;
    /**
     * Holds a JsonSupplier for kinds 0 and 1 and an OnSubscribe for every other kind; an object of
     * the wrong type for the kind fails the cast in subscribeActual.
     */
    public final Object supplier;

    public DeferredObservable(final int kind, final Object supplier) {
        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public final void subscribeActual(final Observer2<? super T> observer) {
        switch (this.kind) {
            case 0: {
                OnSubscribe source;
                try {
                    Object value = ((JsonSupplier)this.supplier).get();
                    Objects.requireNonNull(value, "The supplier returned a null ObservableSource");
                    source = (OnSubscribe)value;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    EmptyDisposable.error(ex, observer);
                    return;
                }
                // Subscribing happens outside the try, so an exception thrown by the source itself
                // propagates and is not reported as a supplier failure.
                source.subscribe(observer);
                break;
            }
            case 1: {
                Throwable t;
                try {
                    Object value = ((JsonSupplier)this.supplier).get();
                    if (value == null) {
                        throw ExceptionHelper.createNullPointerException("Supplier returned a null Throwable.");
                    }
                    ExceptionHelper.Termination terminated = ExceptionHelper.TERMINATED;
                    t = (Throwable)value;
                } catch (Throwable ex2) {
                    t = ex2;
                    Exceptions.throwIfFatal(t);
                }
                EmptyDisposable.error(t, observer);
                break;
            }
            default: {
                ((OnSubscribe)this.supplier).subscribe(observer);
            }
        }
    }
}
