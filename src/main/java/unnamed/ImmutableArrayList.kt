/*
 * Exposes a fixed array of ByteString segments, with an int trie, as a read-only random-access
 * list. Searches reject non-ByteString arguments before the base search runs. TrieWriter encodes
 * segments into that trie as runs of 32-bit ints in a Buffer. A select node branches on one byte,
 * while a scan node matches a run of shared bytes. Child nodes are built in a separate buffer and
 * appended after their parent, so the parent can write their positions first. Segments must be
 * ordered so that those sharing a byte at each depth sit next to each other.
 */
package unnamed

import java.util.RandomAccess
import okio.Buffer
import okio.ByteString

class ImmutableArrayList(val segments: Array<ByteString>, val trie: IntArray) :
    AbstractList(), RandomAccess {
    override fun getSize(): Int {
        return this.segments.size
    }

    /**
     * A non-ByteString argument returns false here, or -1 in indexOf and lastIndexOf, before the base
     * search runs.
     */
    override operator fun contains(element: Any?): Boolean {
        if (element !is ByteString) {
            return false
        }

        return super.contains(element)
    }

    /**
     * No bounds check beyond the array's own, so an index out of range throws from the array
     * access.
     */
    override operator fun get(index: Int): ByteString {
        return this.segments[index]
    }

    override fun indexOf(element: Any?): Int {
        if (element !is ByteString) {
            return -1
        }

        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Any?): Int {
        if (element !is ByteString) {
            return -1
        }

        return super.lastIndexOf(element)
    }

    object TrieWriter {
        /**
         * Writes the trie node for the segments from [byteStringOffset] until [endIndex], selecting on
         * the byte at [fromIndex], into [indexBytes]; child nodes follow it and are written recursively.
         */
        fun writeNode(
            base: Long,
            indexBytes: Buffer,
            fromIndex: Int,
            segments: ArrayList<ByteString>,
            byteStringOffset: Int,
            endIndex: Int,
            indexes: ArrayList<Int>
        ) {
            // The range must hold at least one segment.
            require(byteStringOffset < endIndex)

            // Each segment must be at least fromIndex bytes long, since the bytes before fromIndex
            // were consumed by parent nodes; a shorter one throws IllegalArgumentException.
            for (i in byteStringOffset until endIndex) {
                val byteString = segments[i]
                require(byteString.size >= fromIndex)
            }

            // Only the first and last segments are compared at fromIndex, which is enough because
            // equal bytes are adjacent.
            var from = segments[byteStringOffset]
            val to = segments[endIndex - 1]

            var indexIfExhausted = -1
            var start = byteStringOffset
            // A segment ending exactly at fromIndex is the match when input runs out here. Its
            // index becomes indexIfExhausted and it is left out of the branching.
            if (from.size == fromIndex) {
                indexIfExhausted = indexes[byteStringOffset]
                start = byteStringOffset + 1
                from = segments[start]
            }

            var selectByte = -1
            if (from[fromIndex] != to[fromIndex]) {
                var selectCount = 1
                // Counts the runs of equal bytes at fromIndex. For example, bytes a, a, b, c give
                // selectCount 3.
                for (i in start + 1 until endIndex) {
                    if (segments[i - 1][fromIndex] != segments[i][fromIndex]) {
                        selectCount++
                    }
                }

                // Node size in ints is the count, the exhausted index, one byte and one result per
                // choice, so 3 choices take 8. With base 0 and an empty buffer, children then
                // start at int 8.
                val selectChoiceCount = 2 + selectCount * 2
                val selectChildBase =
                    base + indexBytes.size / 4L + selectChoiceCount

                // A positive count marks a select node; scan nodes write a negative count.
                indexBytes.writeInt(selectCount)

                indexBytes.writeInt(indexIfExhausted)

                for (i in start until endIndex) {
                    val rangeByte = segments[i][fromIndex]
                    if (i == start || rangeByte != segments[i - 1][fromIndex]) {
                        indexBytes.writeInt(rangeByte.toInt() and 0xff)
                    }
                }

                val childBytes = Buffer()
                var rangeStart = start
                // Each pass finds the end of one run of equal bytes, and that run becomes one
                // choice.
                while (rangeStart < endIndex) {
                    selectByte = segments[rangeStart][fromIndex].toInt()

                    var rangeEnd = endIndex
                    var rangeByte = rangeStart + 1
                    while (rangeByte < endIndex) {
                        if (selectByte != segments[rangeByte][fromIndex].toInt()) {
                            rangeEnd = rangeByte
                            break
                        }
                        rangeByte++
                    }

                    // A run of one segment that ends right after this byte is a leaf, so its index
                    // is written directly. Otherwise the child's future int position is written
                    // negated, for example -8 for the first child above, and the child is encoded
                    // into childBytes.
                    if (rangeStart + 1 == rangeEnd && fromIndex + 1 == segments[rangeStart].size) {
                        indexBytes.writeInt(indexes[rangeStart])
                    } else {
                        indexBytes.writeInt((selectChildBase + childBytes.size / 4L).toInt() * -1)
                        writeNode(
                            selectChildBase,
                            childBytes,
                            fromIndex + 1,
                            segments,
                            rangeStart,
                            rangeEnd,
                            indexes
                        )
                    }

                    rangeStart = rangeEnd
                }

                // Appended only after all of this node's ints, so the positions computed from
                // selectChildBase line up.
                indexBytes.writeAll(childBytes)
            } else {
                // Counts the bytes that the first and last segments share from fromIndex on.
                var scanByteCount = 0
                for (i in fromIndex until minOf(from.size, to.size)) {
                    if (from[i] != to[i]) break
                    scanByteCount++
                }

                // Scan node size is the two header ints, one int per shared byte and one result.
                // For example, 3 shared bytes take 6 ints.
                val scanChoiceCount = 2 + scanByteCount + 1
                val scanChildBase =
                    base + indexBytes.size / 4L + scanChoiceCount

                indexBytes.writeInt(-scanByteCount)

                indexBytes.writeInt(indexIfExhausted)

                for (i in fromIndex until fromIndex + scanByteCount) {
                    indexBytes.writeInt(from[i].toInt() and 0xff)
                }

                // A single remaining segment must end exactly after the scanned bytes; otherwise
                // check throws IllegalStateException.
                if (start + 1 == endIndex) {
                    check(fromIndex + scanByteCount == segments[start].size)
                    indexBytes.writeInt(indexes[start])
                } else {
                    val childBytes = Buffer()
                    // childBytes is still empty, so this writes -scanChildBase, the position right
                    // after this node.
                    indexBytes.writeInt((scanChildBase + childBytes.size / 4L).toInt() * -1)
                    writeNode(
                        scanChildBase,
                        childBytes,
                        fromIndex + scanByteCount,
                        segments,
                        start,
                        endIndex,
                        indexes
                    )
                    indexBytes.writeAll(childBytes)
                }
            }
        }
    }
}
