package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class ZipObservable<T, R> extends Single<R> {
    public final ArrayList sources;
    public final MessageCardResolver zipper;

    public final class ZipResultMapper implements ChannelMapper<T, R> {
        @Override
        public R apply(T t) throws Throwable {
            return (R) Objects.requireNonNull(
                    zipper.apply(new Object[]{t}),
                    "The zipper returned a null value"
            );
        }
    }

    public ZipObservable(ArrayList arrayList, MessageCardResolver zipper) {
        this.sources = arrayList;
        this.zipper = zipper;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> observer) {
        SingleSource2<? extends T>[] sourceArray = new SingleSource2[8];
        int i = 0;

        try {
            Iterator<? extends SingleSource2<? extends T>> iterator = this.sources.iterator();

            while (iterator.hasNext()) {
                SingleSource2<? extends T> source = iterator.next();

                if (source == null) {
                    EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                    return;
                }


                if (i == sourceArray.length) {
                    sourceArray = Arrays.copyOf(sourceArray, (i >> 2) + i);
                }


                sourceArray[i] = source;
                ++i;


            }
        } catch (Throwable error) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
            EmptyDisposable.error(error, observer);
            return;
        }

        if (i == 0) {
            EmptyDisposable.error(new NoSuchElementException(), observer);
            return;
        } else if (i == 1) {
            sourceArray[0].subscribe(new MappedSingle.MapObserver(observer, new ZipResultMapper()));
            return;
        } else {
            ZippedSingle.ZipCoordinator coordinator = new ZippedSingle.ZipCoordinator(observer, i, this.zipper);
            observer.onSubscribe(coordinator);

            for (int j = 0; j < i; ++j) {
                if (coordinator.isDisposed()) {
                    return;
                }


                sourceArray[j].subscribe(coordinator.observers[j]);
            }

        }
    }
}
