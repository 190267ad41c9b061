package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders tokens by where their role appears in order. A role missing from the list gets -1 and
 * sorts first.
 */
public final class IndexComparator implements Comparator {
    public final ArrayList order;

    public IndexComparator(ArrayList order) {
        this.order = order;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        ArrayList list = order;
        return (int) list.indexOf(
                (String) ((Candidate.Token) t1).role
        ) - (int) list.indexOf((String) ((Candidate.Token) t2).role);
    }
}
