package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableThrottleFirst<T> extends ObservableWrapper<T> {
    public final long timeout;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public ObservableThrottleFirst(Observable<T> source, long timeout, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> downstream) {
        SerializedObserver<T> observer = new SerializedObserver<>(downstream);
        ((ObservableSource) source).subscribe(new ThrottleFirstObserver<T>(
            observer, timeout, unit, scheduler.createWorker()
        ));
    }

    public static final class ThrottleFirstObserver<T>
        extends AtomicReference<Disposable>
        implements Observer2<T>, Disposable, Runnable {

        public final SerializedObserver<T> downstream;

        public final long timeout;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public volatile boolean skipping;

        public Disposable upstream;

        public ThrottleFirstObserver(SerializedObserver<T> actual, long timeout, TimeUnit unit, Scheduler.Worker worker) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (!skipping) {
                skipping = true;
                downstream.onNext(t);

                Disposable d = get();
                if (d != null) d.dispose();

                DisposableHelper.replace(this, worker.schedule(this, timeout, unit));
            }
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
            worker.dispose();
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
            worker.dispose();
        }


        @Override
        public final void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public final void run() {
            skipping = false;
        }
    }
}
