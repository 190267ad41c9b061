/*
 * Pool resetter that empties a pooled List in place by clearing it.
 */
package unnamed;

import java.util.List;

public final class ListClearer implements ObjectPools.Resetter {

    @Override
    public final void reset(Object data) {
        ((List) data).clear();
    }
}
