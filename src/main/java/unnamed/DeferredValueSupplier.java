/*
 * Defers one of two static calls on the owner until a() runs, passing along the stored timestamp;
 * the kind fixed at construction picks which call.
 */
package unnamed;

public final class DeferredValueSupplier implements com.hihonor.hianalytics.hnha.b3 {
    public final int kind;
    public final com.hihonor.hianalytics.hnha.y owner;
    public final long timestamp;

    public DeferredValueSupplier(com.hihonor.hianalytics.hnha.y owner, long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final Object a() {
        // Kind 0 selects s; any other kind value falls through to i.
        switch (this.kind) {
            case 0:
                return com.hihonor.hianalytics.hnha.y.s(this.owner, this.timestamp);
            default:
                return com.hihonor.hianalytics.hnha.y.i(this.owner, this.timestamp);
        }
    }
}
