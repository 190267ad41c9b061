package unnamed;

import android.content.ContentValues;
import android.util.Pair;

import com.hihonor.hianalytics.event.b3;
import com.hihonor.hianalytics.event.y;

public final class ContentWriteTask implements b3 {
    public final int mode;
    public final y owner;
    public final ContentValues values;
    public final Pair pair;

    public ContentWriteTask(y owner, ContentValues contentValues, Pair pair2, int i) {
        this.mode = i;
        this.owner = owner;
        this.values = contentValues;
        this.pair = pair2;
    }

    @Override
    public final Object a() {
        // Mode 0 runs y.t, and every other mode, not only 1, runs y.u. Both receive the same
        // owner, values and pair.
        switch (this.mode) {
            case 0:
                y owner = this.owner;
                return y.t(owner, this.values, this.pair);
            default:
                return y.u(this.owner, this.values, this.pair);
        }
    }
}
