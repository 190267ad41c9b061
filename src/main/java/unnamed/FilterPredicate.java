/*
 * Predicate with two modes chosen by kind. Mode 0 hands the object to a MessageFilterFunction and
 * unboxes its Boolean result. Any other mode returns true when the NamedItem's name equals the
 * name of any item in the delegate ArrayList.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Serializable delegate;

    public FilterPredicate(int kind, Serializable delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(Object object) {
        int i = this.kind;
        Serializable delegate = this.delegate;
        switch (i) {
            case 0:
                return ((Boolean) ((MessageFilterFunction) delegate).invoke(object)).booleanValue();
            default:
                // A null item or an empty list gives false. Example: list [a, b] and item b fail
                // on a, then match on b and return true.
                boolean found = false;
                NamedItem namedItem = (NamedItem) object;
                if (namedItem != null) {
                    Iterator it = ((ArrayList) delegate).iterator();
                    while (it.hasNext()) {
                        // The tested item's name must be non-null, otherwise equals throws
                        // NullPointerException.
                        boolean matches = namedItem.name.equals(((NamedItem) it.next()).name);
                        found = true;
                        if (matches) {
                            return found;
                        }
                    }
                    return false;
                }
                return found;
        }
    }
}
