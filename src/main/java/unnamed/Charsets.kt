package unnamed

import java.nio.charset.Charset

public object Charsets {

    /**
     * Volatile, so a write is visible to other threads without locking.
     */
    @Volatile
    @JvmField
    public var fallbackCharset: Charset? = null

    @Volatile
    @JvmField
    public var lastCharset: Charset? = null

    /**
     * UTF-8 charset
     */
    @JvmField
    public val UTF8: Charset = Charset.forName("UTF-8")

    /**
     * forName throws for an unsupported name, which would make loading this object fail.
     */
    init {
        // The other standard charsets are looked up once at load time but not kept
        Charset.forName("UTF-16")
        Charset.forName("UTF-16BE")
        Charset.forName("UTF-16LE")
        Charset.forName("US-ASCII")
        Charset.forName("ISO-8859-1")
    }
}
