/*
 * Single-method test of whether a segment matches a string value.
 */
package unnamed;

public interface EntryMatcher<T, U> {
    boolean matches(SegmentTree.Segment token, String value);
}
