package unnamed;

/**
 * Receives each segment tree a rule produces.
 */
public interface ResultSink {
    void accept(SegmentTree tree);
}
