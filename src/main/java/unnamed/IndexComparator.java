/*
 * Orders segments by the position of their role string in a given list.
 */
package unnamed;

import java.util.List;
import java.util.Comparator;

public final class IndexComparator implements Comparator {
    public final List order;

    public IndexComparator(List order) {
        this.order = order;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        List list = order;
        // The result is the difference of the two indexOf results. A role absent from the list
        // gets -1 and sorts before every listed role. With order [a, b], roles b and a give 1 - 0
        // = 1, so the b segment sorts after the a segment.
        return (int) list.indexOf(
                (String) ((SegmentTree.Segment) t1).role
        ) - (int) list.indexOf((String) ((SegmentTree.Segment) t2).role);
    }
}
