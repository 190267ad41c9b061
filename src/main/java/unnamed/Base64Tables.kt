package unnamed

/**
 * The standard Base64 alphabet as bytes, indexed from 0 to 63.
 */
internal object Base64Tables {
    @JvmField
    val standardAlphabet = EncodedBytes.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes

    init {
        EncodedBytes.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
