/*
 * Defers a call on an a0 owner with a fixed key until a() runs; kind 0 calls a0.d, any other kind
 * calls a0.g, and the result is returned.
 */
package unnamed;

import com.hihonor.hianalytics.event.a0;
import com.hihonor.hianalytics.event.b3;

public final class DeferredValueSupplier2 implements b3 {
    public final int kind;
    public final a0 owner;
    public final String key;

    public DeferredValueSupplier2(a0 owner, String key, int op) {
        this.kind = op;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                return a0.d(owner, key);
            default:
                return a0.g(owner, key);
        }
    }
}
