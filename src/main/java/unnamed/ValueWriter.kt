/*
 * Closeable writer of longs, doubles, strings and byte arrays, each tagged with a metadataId.
 */
package unnamed

import java.io.Closeable

/**
 * Writes values at numbered positions.
 */
interface ValueWriter : Closeable {
    fun writeLong(metadataId: Int, value: Long)

    fun writeByteArray(value: ByteArray, metadataId: Int)

    fun writeDouble(metadataId: Int, value: Double)

    /**
     * Takes only metadataId, with no value argument.
     */
    fun writeInt(metadataId: Int)

    fun writeString(metadataId: Int, secondaryMetadata: String)
}
