/*
 * Orders segments by comparing their role strings lexicographically; both roles must be non-null.
 */
package unnamed;

import java.util.Comparator;

public final class TextComparator implements Comparator {
    @Override
    public final int compare(Object _lhs, Object _rhs) {
        SegmentTree.Segment lhs = (SegmentTree.Segment) _lhs;
        SegmentTree.Segment rhs = (SegmentTree.Segment) _rhs;
        return lhs.role.compareTo(rhs.role);
    }
}
