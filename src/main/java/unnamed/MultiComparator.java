/*
 * Orders values of one of several kinds, chosen by the type given at construction. The same
 * compare method then casts both arguments to that kind, so passing the wrong kind throws
 * ClassCastException.
 */
package unnamed;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.io.File;
import java.util.Comparator;

public final class MultiComparator implements Comparator {
    // Selects which kind of objects are compared
    public final int type;

    public MultiComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Cases 1 to 3 and the default hand the cast pair to external comparison helpers. Any type
        // outside 0 to 3 falls to the default branch.
        switch (this.type) {
            case 0:
                byte[] firstBytes = (byte[]) first;
                byte[] secondBytes = (byte[]) second;
                // Byte arrays are ordered by length first, so {9} sorts before {1, 1}.
                if (firstBytes.length != secondBytes.length) {
                    return firstBytes.length - secondBytes.length;
                }
                for (int i = 0; i < firstBytes.length; i++) {
                    if (firstBytes[i] != secondBytes[i]) {
                        // Bytes are compared as signed values, so {1, 2} against {1, 5} returns 2
                        // - 5 = -3, and 0x80 (-128) sorts before 0x01.
                        return firstBytes[i] - secondBytes[i];
                    }
                }
                return 0;
            case 1:
                return com.hihonor.adsdk.common.b.j.a.a((File) first, (File) second);
            case 2:
                return com.hihonor.adsdk.base.api.b.d((BaseAdInfo) first, (BaseAdInfo) second);
            case 3:
                return com.hihonor.adsdk.base.api.b.c((BaseAdInfo) first, (BaseAdInfo) second);
            default:
                return com.hihonor.hianalytics.util.f.b((com.hihonor.hianalytics.hnha.f0) first,
                        (com.hihonor.hianalytics.hnha.f0) second);
        }
    }
}
