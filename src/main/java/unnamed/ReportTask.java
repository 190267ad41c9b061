/*
 * RxJava consumer that runs one of two actions, chosen by which constructor built it and stored in
 * kind. Kind 0 treats the received value as a Throwable and hands it to TedComInfoProcessor.e
 * along with the stored code, tag and bind event. Kind 1 ignores the received value and reports
 * the stored code, tag and strings through Initializer.report while holding
 * Initializer.reportInitCompLock. The payload and extra fields hold different types per kind, so
 * accept casts them according to kind.
 */
package unnamed;

import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.calrorix.sms.plugin.TedComInfoProcessor;
import io.reactivex.rxjava3.functions.Consumer;

public final class ReportTask implements Consumer {
    /**
     * 0 means error forwarding and 1 means reporting; accept sends every value other than 0 to
     * reporting.
     */
    public final int kind;
    public final Object payload;
    public final int code;
    public final String tag;
    public final Object extra;

    /**
     * Report mode: payload and extra hold Strings.
     */
    public ReportTask(String tag, int code, String payload, String extra) {
        this.kind = 1;
        this.tag = tag;
        this.code = code;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Error mode: payload holds the processor and extra holds the event.
     */
    public ReportTask(int code, IBindComInfoEvent iBindComInfoEvent, TedComInfoProcessor tedComInfoProcessor, String tag) {
        this.kind = 0;
        this.payload = tedComInfoProcessor;
        this.code = code;
        this.tag = tag;
        this.extra = iBindComInfoEvent;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                handleError(t);
                return;
            default:
                int code = this.code;
                String payload = (String) this.payload;
                String extra = (String) this.extra;
                String tag = this.tag;
                // Report only if the lock can be taken without waiting.
                ExpiringLock reportInitCompLock = Initializer.reportInitCompLock;
                // If the lock is busy, this value is dropped and nothing is retried; finally
                // releases the lock even when report throws.
                if (reportInitCompLock.acquireWithTimeout(0L)) {
                    try {
                        Initializer.report(code, tag, payload, extra);
                    } finally {
                        reportInitCompLock.release();
                    }
                }
                return;
        }
    }

    private final void handleError(Object obj) {
        IBindComInfoEvent iBindComInfoEvent = (IBindComInfoEvent) this.extra;
        // A value that is not a Throwable fails here with ClassCastException.
        Throwable th = (Throwable) obj;
        TedComInfoProcessor.e((TedComInfoProcessor) this.payload, this.code, this.tag, iBindComInfoEvent, th);
    }
}
