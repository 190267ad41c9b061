package unnamed;

import java.util.Comparator;

/**
 * Orders tokens by start offset, ascending.
 */
public final class PositionComparator implements Comparator {
    @Override
    public final int compare(Object _lhs, Object _rhs) {
        SegmentTree.Segment lhs = (SegmentTree.Segment) _lhs;
        SegmentTree.Segment rhs = (SegmentTree.Segment) _rhs;
        return lhs.start - rhs.start;
    }
}
