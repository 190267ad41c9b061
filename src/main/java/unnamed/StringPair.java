/*
 * A mutable holder for two String values, first and second.
 */
package unnamed;

public final class StringPair {
    public String first;
    public String second;
}
