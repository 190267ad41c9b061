/*
 * Maps each success of a source Single to a second SingleSource and relays that inner result, or
 * any error, to the downstream observer. FlatMapSingleObserver subscribes to the source and holds
 * the current Disposable. When the mapped inner source subscribes, InnerObserver swaps its
 * Disposable into the same reference, so one dispose call cancels whichever stage is active.
 * Errors from the source, the mapper and the inner source all end at the same downstream.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class FlatMapSingle<T, R> extends Single<R> {
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;
    public final Single source;

    public FlatMapSingle(Single source2, Function mapper2) {
        this.mapper = mapper2;
        this.source = source2;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> singleObserver) {
        // Each subscriber gets a new FlatMapSingleObserver, which keeps each subscription's
        // disposable state separate.
        this.source.subscribe((SingleObserver) new FlatMapSingleObserver<T, R>(singleObserver, this.mapper));
    }

    public static final class FlatMapSingleObserver<T, R> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public static final class InnerObserver<R> implements SingleObserver<R> {
            public final SingleObserver<? super R> downstream;
            public final FlatMapSingleObserver parent;

            public InnerObserver(FlatMapSingleObserver flatMapSingleObserver, SingleObserver singleObserver) {
                this.parent = flatMapSingleObserver;
                this.downstream = singleObserver;
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                // Replaces the parent's finished upstream disposable with the inner one without
                // disposing the old one, so disposing the parent now cancels the inner
                // subscription; if the parent is already disposed, replace disposes the new one
                // instead.
                DisposableHelper.replace(this.parent, disposable);
            }

            @Override
            public final void onSuccess(final R r) {
                this.downstream.onSuccess(r);
            }

            @Override
            public final void onError(final Throwable th) {
                this.downstream.onError(th);
            }
        }

        public FlatMapSingleObserver(SingleObserver<? super R> singleObserver, Function<? super T, ? extends SingleSource<? extends R>> mapper2) {
            this.downstream = singleObserver;
            this.mapper = mapper2;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // setOnce stores only the first Disposable, and downstream receives onSubscribe only
            // when that store succeeds.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            SingleObserver<? super R> singleObserver = this.downstream;
            SingleSource singleSource2;
            // Exceptions.throwIfFatal rethrows fatal errors; any other failure of the mapper,
            // including a null result, is sent downstream as onError.
            try {
                Object mapped = this.mapper.apply(value);
                Objects.requireNonNull(mapped, "The single returned by the mapper is null");
                singleSource2 = (SingleSource) mapped;
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                singleObserver.onError(th);
                return;
            }
            // Skips subscribing to the inner source if downstream disposed while the mapper ran.
            if (!isDisposed()) {
                singleSource2.subscribe(new InnerObserver<R>(this, singleObserver));
            }
        }
    }
}
