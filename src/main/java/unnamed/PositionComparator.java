package unnamed;

import java.util.Comparator;

/**
 * Orders tokens by start offset, ascending.
 */
public final class PositionComparator implements Comparator {
    @Override
    public final int compare(Object _lhs, Object _rhs) {
        Candidate.Token lhs = (Candidate.Token) _lhs;
        Candidate.Token rhs = (Candidate.Token) _rhs;
        return lhs.start - rhs.start;
    }
}
