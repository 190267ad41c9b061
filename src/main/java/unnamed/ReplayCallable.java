/*
 * Defers building a replaying Observable: each get() calls replay on the source with the stored
 * buffer size and eager-truncate flag.
 */
package unnamed;

public final class ReplayCallable<T> implements JsonSupplier {
    public final int bufferSize;
    public final boolean eagerTruncate;
    public final Observable<T> source;

    public ReplayCallable(Observable<T> observable, int i, boolean z) {
        this.source = observable;
        this.bufferSize = i;
        this.eagerTruncate = z;
    }

    @Override
    public final Object get() throws Throwable {
        return this.source.replay(this.bufferSize, this.eagerTruncate);
    }
}
