package unnamed

/**
 * A block of bytes linked with other segments in a circular list.
 */
class Segment(
  @JvmField val data: ByteArray,
  @JvmField var pos: Int,
  @JvmField var limit: Int,
  @JvmField var shared: Boolean,
  @JvmField val owner: Boolean
) {
  @JvmField var next: Segment? = null
  @JvmField var prev: Segment? = null

  /**
   * A fresh 8192-byte segment that owns its data and is not shared.
   */
  constructor() : this(ByteArray(8192), 0, 0, false, true)

  /** Unlinks this segment and returns its successor, or null if it was the only one. */
  fun pop(): Segment? {
    // A segment linked to itself is the only one, so pop returns null.
    val result = if (next !== this) next else null
    prev!!.next = next
    next!!.prev = prev
    next = null
    prev = null
    return result
  }

  /** Links [segment] in right after this segment. */
  fun push(segment: Segment) {
    segment.prev = this
    segment.next = next
    // This segment must already be linked, or next!! throws.
    next!!.prev = segment
    next = segment
  }

  /**
   * Returns a new segment that shares the underlying data with this one.
   */
  fun sharedCopy(): Segment {
    // Both copies are marked shared. The copy is not an owner, so writeTo refuses it as a sink.
    shared = true
    return Segment(data, pos, limit, true, false)
  }

  /**
   * Moves `i` bytes of data from this segment into `sink`.
   */
  fun writeTo(sink: Segment, i: Int) {
    if (!sink.owner) {
      throw IllegalStateException("only owner can write")
    }
    // Example: sink pos 3000, limit 8000, i 1000. Since 9000 > 8192, 5000 bytes move to index 0,
    // then the append leaves limit at 6000.
    if (sink.limit + i > 8192) {
      // Not enough room after the sink's limit: shift its bytes to the front first.
      if (sink.shared) {
        throw IllegalArgumentException()
      }
      if (sink.limit + i - sink.pos > 8192) {
        throw IllegalArgumentException()
      }
      sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
      sink.limit -= sink.pos
      sink.pos = 0
    }

    data.copyInto(sink.data, sink.limit, pos, pos + i)
    sink.limit += i
    pos += i
  }
}
