package unnamed;

import java.util.Comparator;

/**
 * Orders tokens by start offset, ascending. Made with a kind (the filters' 0, 1 and 2), it orders
 * the texts a filter removes from a message, longest first, so no shorter one cuts into a longer.
 */
public final class PositionComparator implements Comparator {
    public final int kind;

    public PositionComparator() {
        this(-1);
    }

    public PositionComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object _lhs, Object _rhs) {
        if (kind >= 0) {
            return ((String) _rhs).length() - ((String) _lhs).length();
        }
        SegmentTree.Segment lhs = (SegmentTree.Segment) _lhs;
        SegmentTree.Segment rhs = (SegmentTree.Segment) _rhs;
        return lhs.start - rhs.start;
    }
}
