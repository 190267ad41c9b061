package unnamed;

import java.util.Comparator;

/**
 * Sorts nodes by order ascending. Collections.sort is stable, so equal orders keep their input
 * order.
 */
public final class RecognizerOrderComparator implements Comparator {
    @Override
    public int compare(Object _r1, Object _r2) {
        // compare with order
        Recognizer2 r1 = (Recognizer2) _r1;
        Recognizer2 r2 = (Recognizer2) _r2;
        return r1.order - r2.order;
    }
}
