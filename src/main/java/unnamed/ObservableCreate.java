/*
 * A Single whose subscription runs a user callback with a fresh emitter. The observer gets the
 * emitter through onSubscribe before the callback runs. Any throwable from the callback, other
 * than a fatal one, is routed to the emitter's error path. The emitter keeps its current
 * Disposable in an AtomicReference and uses DisposableHelper.DISPOSED as the terminal marker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableCreate<T> extends Single<T>
{
    public final ThrowingConsumer<T> onComplete;

    public ObservableCreate(ThrowingConsumer<T> source)
    {
        this.onComplete = source;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer)
    {
        // The emitter is handed over first, so the observer can dispose it before any emission.
        CreateEmitter<T> createEmitter = new CreateEmitter<>(observer);
        observer.onSubscribe(createEmitter);
        try
        {
            onComplete.onComplete(createEmitter);
        }
        catch (Throwable e)
        {
            // Fatal errors are rethrown here. All others become an onError through the emitter.
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
            createEmitter.emitError(e);
        }
    }

    public static final class CreateEmitter<T> extends AtomicReference<Disposable> implements Disposable
    {
        public final SingleObserver<? super T> downstream;

        public CreateEmitter(SingleObserver<? super T> downstream)
        {
            this.downstream = downstream;
        }

        /**
         * getAndSet to DISPOSED ensures that only the first error reaches downstream. The earlier
         * resource is disposed even if onError throws. Once the emitter is disposed, the error
         * goes to ErrorHandler instead.
         */
        public final void emitError(Throwable th)
        {
            Object obj = get();
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (obj != disposableHelper)
            {
                Disposable previous = (Disposable) getAndSet(disposableHelper);
                if (previous != disposableHelper)
                {
                    try
                    {
                        downstream.onError(th);
                    }
                    finally
                    {
                        if (previous != null)
                        {
                            previous.dispose();
                        }
                    }
                    return;
                }
            }
            ErrorHandler.onError(th);
        }

        @Override
        public final void dispose()
        {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed()
        {
            // Reports true once the reference holds the DISPOSED marker, whether through dispose
            // or after an error.
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public final String toString()
        {
            return CreateEmitter.class.getSimpleName() + "{" + super.toString() + "}";
        }
    }
}
