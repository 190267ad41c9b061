package unnamed;

import io.reactivex.rxjava3.functions.Supplier;

import com.calrorix.sdk.SimCardUtil;

/**
 * Deferred work whose kind fixes what target is and what runs: 2 applies the end-of-list state of
 * a ScrollEndListener, 5 reports a TrackedMessage, 14 runs the remote config fetch, and 16 hands an
 * AIM report result to SimCardUtil. As a Supplier it runs the work and returns target.
 */
public final class DelayedTask2 implements Runnable, Supplier {
    public final int kind;
    public final Object target;

    public DelayedTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2: {
                // Once the list overflows the screen, the footer shows and the last divider is
                // dropped, as when the list starts out ready.
                ScrollEndListener listener = (ScrollEndListener) this.target;
                listener.pagingState.setFooterVisible(listener.reachedEnd);
                listener.loader.lastEnabled = !listener.reachedEnd;
                return;
            }
            case 5:
                new TaskRunnable(6, this.target, ActivityTracker.getAppContext()).run();
                return;
            case 14:
                ((RemoteConfigProcessor) this.target).fetch();
                return;
            default:
                SimCardUtil.onAimReportResult((Integer) this.target);
        }
    }

    @Override
    public Object get() {
        run();
        return this.target;
    }
}
