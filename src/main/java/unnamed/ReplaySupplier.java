/*
 * Supplier whose get calls replay on the stored source with the saved time window, unit, scheduler
 * and eager-truncate flag.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ReplaySupplier<T> implements Supplier {
    public final boolean eagerTruncate;
    public final Observable<T> source;
    public final Scheduler scheduler;
    public final long time;
    public final TimeUnit unit;

    public ReplaySupplier(Observable<T> observable, long j, TimeUnit timeUnit, Scheduler scheduler, boolean z) {
        this.source = observable;
        this.time = j;
        this.unit = timeUnit;
        this.scheduler = scheduler;
        this.eagerTruncate = z;
    }

    @Override
    public final Object get() throws Throwable {
        // Each get call performs a separate replay call on the source.
        return this.source.replay(this.time, this.unit, this.scheduler, this.eagerTruncate);
    }
}
