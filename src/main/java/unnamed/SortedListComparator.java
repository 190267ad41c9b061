/*
 * Orders a sorted-list entry against search text by the entry's key before the tab, returning 0
 * whenever that key is a prefix of the text.
 */
package unnamed;

import java.util.Comparator;

/** Sorted list comparator — handles entries with tab separators. */
public final class SortedListComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        int tab = s1.indexOf('\t');
        if (tab >= 0) {
            int minLen = Math.min(tab, s2.length());
            for (int i = 0; i < minLen; i++) {
                char c1 = s1.charAt(i);
                char c2 = s2.charAt(i);
                if (c1 != c2) return c1 - c2;
            }
            // E.g. key ab against text abc gives 0, against a gives 1.
            return tab - minLen;
        }
        return s1.compareTo(s2);
    }
}
