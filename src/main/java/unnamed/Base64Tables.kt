/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, indexed by each 6-bit value.
 */
package unnamed

import okio.ByteString.Companion.encodeUtf8

internal object Base64Tables {
    @JvmField
    val standardAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()

    init {
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8()
    }
}
