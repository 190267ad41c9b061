package unnamed;

/**
 * The extract side of a recognizer: post-processes the segments that the rules find.
 */
public interface Processor {
    void processTokens(SegmentTree tree);
}
