/*
 * Makes a SegmentList usable in for-loops; every iterator() call starts a fresh SegmentIterator.
 */
package unnamed

internal class SegmentIterable(val segments: SegmentList) : Iterable<Segment> {
    override operator fun iterator(): Iterator<Segment> {
        return SegmentList.SegmentIterator(segments)
    }
}
