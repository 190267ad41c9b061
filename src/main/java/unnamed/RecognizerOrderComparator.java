/*
 * Sorts recognizer nodes in ascending order by their integer order field, for use in the tree
 * build.
 */
package unnamed;

import java.util.Comparator;

public final class RecognizerOrderComparator implements Comparator {
    @Override
    public int compare(Object _r1, Object _r2) {
        // compare with order
        RecognizerNode r1 = (RecognizerNode) _r1;
        RecognizerNode r2 = (RecognizerNode) _r2;
        return r1.order - r2.order;
    }
}
