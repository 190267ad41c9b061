/*
 * Forwards a stream's next, error and complete signals to user callbacks, while the
 * AtomicReference value it extends holds the upstream Disposable or the DISPOSED marker. The mode
 * set by the constructor decides how the fields are read: mode 1 stands alone, and mode 0 also
 * removes itself from a parent DisposableContainer when it terminates or is disposed. onSubscribe
 * stores the upstream first. A terminal onError or onComplete swaps in the DISPOSED marker, so
 * later signals are ignored or sent to ErrorHandler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver2 extends AtomicReference implements Observer2, Disposable {

    /**
     * 1 for the standalone constructor and 0 for the container-tracked one; every method switches
     * on it, and any value other than 0 takes the mode 1 path.
     */
    public final int mode;

    // next consumer in mode 1, error consumer in mode 0
    public final Consumer2 nextOrErrorConsumer;

    /**
     * Run by the first onComplete that finds the observer not yet disposed; if it throws, the
     * throwable goes to ErrorHandler.
     */
    public final ThrowingRunnable completeAction;

    // subscribe callback in mode 1, reference to the parent container in mode 0
    public final Object subscribeOrParent;

    // error consumer in mode 1, next consumer in mode 0
    public final Consumer2 errorOrNextConsumer;

    /**
     * Mode 1 constructor; the subscribe slot gets the shared no-op consumer, and no parent is
     * tracked.
     */
    public CallbackObserver2(Consumer2 onNext, Consumer2 onError, ThrowingRunnable onComplete) {
        super();
        this.mode = 1;
        DefaultCallbacks.NoOpConsumer onSubscribe = DefaultCallbacks.NO_OP_CONSUMER;
        this.nextOrErrorConsumer = onNext;
        this.errorOrNextConsumer = onError;
        this.completeAction = onComplete;
        this.subscribeOrParent = onSubscribe;
    }

    /**
     * Mode 0 constructor; onError and onNext land in the swapped slots, and the parent sits in its
     * own AtomicReference so that getAndSet(null) hands it to at most one caller.
     */
    public CallbackObserver2(Consumer2 onNext, Consumer2 onError, ThrowingRunnable onComplete, DisposableContainer parent) {
        super();
        this.mode = 0;
        this.nextOrErrorConsumer = onError;
        this.completeAction = onComplete;
        this.subscribeOrParent = new AtomicReference(parent);
        this.errorOrNextConsumer = onNext;
    }

    @Override
    public final boolean isDisposed() {
        // Mode 0 asks DisposableHelper about the stored value; mode 1 only compares it with the
        // DISPOSED marker.
        switch (this.mode) {
            case 0:
                return DisposableHelper.isDisposed((Disposable) this.get());
            default:
                return this.get() == DisposableHelper.DISPOSED;
        }
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                // Disposes the upstream first, then detaches from the parent; getAndSet(null)
                // keeps delete from running twice when dispose and a terminal signal both reach
                // this point.
                DisposableHelper.dispose(this);
                DisposableContainer parent = (DisposableContainer) ((AtomicReference) this.subscribeOrParent).getAndSet(null);
                if (parent != null) {
                    parent.delete(this);
                    return;
                }
                return;
            default:
                DisposableHelper.dispose(this);
                return;
        }
    }

    @Override
    public final void onNext(Object value) {
        switch (mode) {
            case 0:
                if (this.get() == DisposableHelper.DISPOSED) {
                    return;
                }
                // A throwing consumer disposes the upstream and becomes this observer's own
                // onError, which stores DISPOSED, so no more items are delivered.
                try {
                    errorOrNextConsumer.accept(value);
                    return;
                } catch (Throwable throwable) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(throwable);
                    ((Disposable) this.get()).dispose();
                    onError(throwable);
                    return;
                }
            default:
                if (isDisposed()) {
                    return;
                }
                try {
                    nextOrErrorConsumer.accept(value);
                    return;
                } catch (Throwable t) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    ((Disposable) this.get()).dispose();
                    onError(t);
                    return;
                }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (mode) {
            case 0:
                Object obj = this.get();
                DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
                // The marker is stored before the callback runs, so signals that arrive afterwards
                // see the observer as finished; the previous upstream value is overwritten, not
                // disposed.
                if (obj != disposableHelper) {
                    this.lazySet(disposableHelper);
                    try {
                        nextOrErrorConsumer.accept(throwable);
                    } catch (Throwable throwable2) {
                        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(throwable2);
                        // The original error and the callback's own failure go to ErrorHandler
                        // together.
                        ErrorHandler.onError(new CompositeException(throwable, throwable2));
                    }
                } else {
                    // An error after termination is not dropped; it is passed to the global
                    // ErrorHandler.
                    ErrorHandler.onError(throwable);
                }
                // The parent is detached whether or not the callback ran.
                DisposableContainer parent = (DisposableContainer) ((AtomicReference) this.subscribeOrParent).getAndSet(null);
                if (parent != null) {
                    parent.delete(this);
                    return;
                }
                return;
            default:
                if (isDisposed()) {
                    ErrorHandler.onError(throwable);
                    return;
                }
                lazySet(DisposableHelper.DISPOSED);
                try {
                    errorOrNextConsumer.accept(throwable);
                    return;
                } catch (Throwable throwable3) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(throwable3);
                    ErrorHandler.onError(new CompositeException(throwable, throwable3));
                    return;
                }
        }
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0:
                Object obj = this.get();
                DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
                // An observer that has already finished skips the action but still detaches from
                // the parent below.
                if (obj != disposableHelper) {
                    this.lazySet(disposableHelper);
                    try {
                        completeAction.run();
                    } catch (Throwable throwable) {
                        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(throwable);
                        ErrorHandler.onError(throwable);
                    }
                }
                DisposableContainer parent = (DisposableContainer) ((AtomicReference) this.subscribeOrParent).getAndSet(null);
                if (parent != null) {
                    parent.delete(this);
                    return;
                }
                return;
            default:
                // Unlike onError, a late completion is silently ignored.
                if (isDisposed()) {
                    return;
                }
                lazySet(DisposableHelper.DISPOSED);
                try {
                    completeAction.run();
                    return;
                } catch (Throwable error) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
                    ErrorHandler.onError(error);
                    return;
                }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (mode) {
            case 0:
                // Mode 0 only stores the upstream; this mode has no subscribe callback.
                DisposableHelper.setOnce(this, disposable);
                return;
            default:
                // Only a first successful set goes on to the subscribe step; a failure there
                // disposes the new upstream and is reported through onError.
                if (DisposableHelper.setOnce(this, disposable)) {
                    try {
                        ((DefaultCallbacks.NoOpConsumer) subscribeOrParent).getClass();
                        return;
                    } catch (Throwable throwable) {
                        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(throwable);
                        disposable.dispose();
                        onError(throwable);
                        return;
                    }
                }
        }
    }

}
