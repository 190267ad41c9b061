/*
 * Plain holder that pairs a label string with a HashSet of members.
 */
package unnamed;

import java.util.HashSet;

public final class StringSetHolder {
    public String label;
    public HashSet members;
}
