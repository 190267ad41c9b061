/*
 * Orders SegmentTree segments by the float value of their text, putting texts that fail to parse
 * before every text that parses.
 */
package unnamed;

import java.util.Comparator;

public final class NumericComparator implements Comparator {
    @Override
    public final int compare(Object _lhs, Object _rhs) {
        SegmentTree.Segment lhs = (SegmentTree.Segment) _lhs;
        SegmentTree.Segment rhs = (SegmentTree.Segment) _rhs;
        Float floatLhs = null;
        Float floatRhs = null;
        // A parse failure prints its stack trace and leaves the value null instead of throwing.
        try {
            floatLhs = Float.parseFloat(lhs.text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            floatRhs = Float.parseFloat(rhs.text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int result = 0;
        // Two unparsable texts compare equal. When only one parses, it sorts after the other, so
        // "3" against "abc" gives 1.
        if (floatLhs != null || floatRhs != null) {
            if (floatLhs == null || floatRhs == null) {
                if (floatLhs != null) {
                    result = 1;
                } else {
                    result = -1;
                }
            } else {
                result = floatLhs.compareTo(floatRhs);
            }
        }

        return result;
    }
}
