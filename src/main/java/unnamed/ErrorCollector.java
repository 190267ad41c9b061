/*
 * Collects errors in an atomic Throwable slot and ends it exactly once by swapping in the
 * TERMINATED sentinel. The collected error, if any, then goes to the given consumer or to the
 * global RxJava error handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ErrorCollector extends AtomicReference<Throwable> {
    /**
     * Returns false once the collector is terminated, and the rejected error goes to the global
     * RxJava handler instead of being dropped.
     */
    public final boolean addThrowable(Throwable throwable) {
        if (ExceptionHelper.addThrowable(this, throwable)) {
            return true;
        } else {
            RxJavaPlugins.onError(throwable);
            return false;
        }
    }

    public final void tryTerminate() {
        Throwable throwable = ExceptionHelper.terminate(this);
        // Null means nothing was collected, and TERMINATED means an earlier terminate already
        // drained the slot, so only a real pending error is reported.
        if (throwable != null && throwable != ExceptionHelper.TERMINATED) {
            RxJavaPlugins.onError(throwable);
        }

    }

    public final void tryTerminateConsumer(CompletableObserver consumer) {
        Throwable throwable = ExceptionHelper.terminate(this);
        // Only the first terminate call sees the real state, so a consumer gets at most one
        // terminal signal from this collector.
        if (throwable == null) {
            consumer.onComplete();
        } else if (throwable != ExceptionHelper.TERMINATED) {
            consumer.onError(throwable);
        }

    }

    public final void tryTerminateFlowable(Observer<?> consumer) {
        Throwable throwable = ExceptionHelper.terminate(this);
        if (throwable == null) {
            consumer.onComplete();
        } else if (throwable != ExceptionHelper.TERMINATED) {
            consumer.onError(throwable);
        }

    }
}
