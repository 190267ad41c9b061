package unnamed

import java.io.EOFException
import okio.Buffer

@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF8)

/**
 * newline is the index of '\n'. A preceding '\r' is dropped too. For "ab\r\n", newline = 3 returns
 * "ab" and skips 2 bytes.
 */
@Throws(EOFException::class)
fun Buffer.readLine(newline: Long): String {
    if (newline > 0 && this[newline - 1] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result: String = this.readString(newline - 1, Charsets.UTF8)
        skip(2)
        return result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result: String = this.readString(newline, Charsets.UTF8)
        skip(1)
        return result
    }
}

/**
 * Matches the buffer's leading bytes against the trie in options.offsets. It returns the option
 * index, -1 for no match, or -2 when selectTruncated is set and the data ran out.
 */
fun Buffer.select(options: ImmutableArrayList, selectTruncated: Boolean): Int {
    // With an empty buffer, nothing can match.
    val head = this.head ?: return if (selectTruncated) -2 else -1

    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    var selection = -1
    var trieOffset = 0

    outer@ while (true) {
        val trieBytes = options.trie
        // A negative value means scan that many bytes in a row. A positive value gives the number
        // of branch bytes, followed by the same number of next steps. possibleSelection is -1
        // where no option ends.
        val scanOrSelect = trieBytes[trieOffset]
        val possibleSelection = trieBytes[trieOffset + 1]
        trieOffset += 2

        if (possibleSelection != -1) {
            selection = possibleSelection
        }

        if (s == null) break // There's no more data to scan.

        var nextStep = 0
        var nextPos = 0
        if (scanOrSelect < 0) {
            // Scanning: every byte of the run must match the trie.
            val scanLimit = trieOffset - scanOrSelect
            while (true) {
                nextPos = pos + 1
                val scanByte = data[pos].toInt() and 0xff
                val nextTrieOffset = trieOffset + 1
                if (scanByte != trieBytes[trieOffset]) return selection
                val scanComplete = nextTrieOffset == scanLimit

                if (nextPos == limit) {
                    // Segments form a ring, so reaching head again means the data is exhausted.
                    s = s!!.next!!
                    nextPos = s.pos
                    limit = s.limit
                    data = s.data
                    if (s === head) {
                        // We were unable to scan this value because we're out of data.
                        if (!scanComplete) break@outer
                        s = null
                    }
                }

                if (scanComplete) {
                    nextStep = trieBytes[nextTrieOffset]
                    break
                }
                pos = nextPos
                trieOffset = nextTrieOffset
            }
        } else {
            // Selecting: the next byte picks one of the trie's branches.
            nextPos = pos + 1
            val selectByte = data[pos].toInt() and 0xff
            val selectLimit = trieOffset + scanOrSelect
            while (true) {
                if (trieOffset == selectLimit) return selection
                if (selectByte == trieBytes[trieOffset]) {
                    nextStep = trieBytes[trieOffset + scanOrSelect]
                    if (nextPos == limit) {
                        s = s!!.next!!
                        nextPos = s.pos
                        limit = s.limit
                        data = s.data
                        if (s === head) {
                            s = null
                        }
                    }
                    break
                }
                trieOffset++
            }
        }

        // A negative step is the negated trie offset to continue from.
        if (nextStep >= 0) return nextStep // The next byte is a known terminal. Return it.
        trieOffset = -nextStep
        pos = nextPos
    }

    // The data ended before the trie reached a terminal.
    if (selectTruncated) {
        return -2 // We were unable to find the selection when the source is truncated.
    } else {
        return selection // We were unable to find a selection, so return any fallback.
    }
}
