/*
 * Handles one SIM state change. It first disposes the request still held in
 * SimCardUtil.pendingRequest, then takes a fresh token from the shared counter. It builds a Single
 * that emits that token, bounded by a timeout on the io scheduler when one is given, and maps it
 * through TokenGuardedUpdate for the new state. The outcome goes to a StatusReportConsumer, or on
 * error to an ErrorConsumer, both tied to simKey. The observer is then stored back as the pending
 * request.
 */
package unnamed;

import com.calrorix.sdk.SimCardUtil;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SimStateChangeTask implements Runnable {
    public final int simState;
    public final String simKey;
    public final long timeoutSeconds;

    public SimStateChangeTask(int state, String key, long timeout) {
        this.simState = state;
        this.timeoutSeconds = timeout;
        this.simKey = key;
    }

    @Override
    public final void run() {
        // Drop the previous still-running request before starting a new one
        CallbackObserver pri = SimCardUtil.pendingRequest;
        if (pri != null && !pri.isDisposed()) {
            pri = SimCardUtil.pendingRequest;
            DisposableHelper.dispose(pri);
        }

        long token = SimCardUtil.tokenCounter.incrementAndGet();

        Logger2.getLogger("SimCardUtil").info("onSimStateChanged event:" + simState);

        Single single = Single.just(token);
        // A timeout of zero or less leaves the Single without a time limit.
        if (timeoutSeconds > 0L) {
            single = single.timeout(timeoutSeconds, TimeUnit.SECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io());
        }

        SimCardUtil.TokenGuardedUpdate op = new SimCardUtil.TokenGuardedUpdate(simState);
        Single st = single.map(op);

        StatusReportConsumer call = new StatusReportConsumer(token, simKey);
        CallbackObserver observer = new CallbackObserver<>(call, new ErrorConsumer(simKey, 0));
        st.subscribe(observer);
        // The observer is stored only after subscribing, so the next run disposes this request.
        SimCardUtil.pendingRequest = observer;
    }

}
