/*
 * Byte-range helpers: slice equality and offset/count bounds validation.
 */
package unnamed

object BufferUtil
{
    @JvmStatic
    fun rangeEquals(aBytes: ByteArray, aOffset: Int, bOffset: Int, bBytes: ByteArray, count: Int): Boolean
    {
        var i = 0
        // No bounds checks happen here, so both ranges must fit their arrays.
        while (i < count)
        {
            if (aBytes[i + aOffset] != bBytes[i + bOffset]) return false
            ++i
        }
        return true
    }

    @JvmStatic
    fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long)
    {
        // OR-ing the two values gives a negative result if either is negative. Example: size 10,
        // offset 4, count 7 throws because 6 < 7.
        if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count)
        {
            throw ArrayIndexOutOfBoundsException(
                "size=$arrayLength offset=$offset byteCount=$count")
        }
    }

    @JvmField
    val EMPTY = okio.Buffer.UnsafeCursor()

    @JvmField
    val SENTINEL = -1234567890
}
