package unnamed;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The global RxJava error handler set at plug-in load: an error that no subscriber took (a chain
 * subscribed without an error callback, or one failing after it was disposed) is logged and
 * reported instead of crashing the host process.
 */
public final class ErrorHandlerImpl implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable throwable) {
        Throwable error = throwable;
        // The wrappers RxJava puts around such errors are dropped so the log names the real cause.
        if ((error instanceof UndeliverableException || error instanceof OnErrorNotImplementedException)
                && error.getCause() != null) {
            error = error.getCause();
        }
        Logger2.tag("TedRxError").warn("undeliverable error:" + error);
        StringUtils2.recordException("RxJavaPlugins.onError", error);
    }
}
