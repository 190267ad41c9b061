package unnamed;

import java.util.Comparator;

/**
 * Orders tokens by role in natural String order. Roles must be non-null.
 */
public final class TextComparator implements Comparator {
    @Override
    public final int compare(Object _lhs, Object _rhs) {
        Candidate.Token lhs = (Candidate.Token) _lhs;
        Candidate.Token rhs = (Candidate.Token) _rhs;
        return lhs.role.compareTo(rhs.role);
    }
}
