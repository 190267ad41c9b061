package unnamed

import android.util.Log

object SystemPropertyReader {

    private const val EXT_SYSTEM_PROPERTIES_CLASS = "com.hihonor.android.os.SystemPropertiesEx"
    private const val SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties"

    /** The platform properties class, for reflective reads of typed values (getInt). */
    const val CLASS_NAME = SYSTEM_PROPERTIES_CLASS

    /**
     * The property's value, or "" when it is absent or cannot be read.
     */
    @JvmStatic
    fun get(key: String): String = getSystemProperty(key, "")

    /**
     * Reads a property through reflection, trying the vendor class first when it exists. A lookup
     * failure or an empty value returns def.
     */
    @JvmStatic
    fun getSystemProperty(key: String, def: String): String {
        // Prefer the vendor properties class, fall back to the platform one
        val className: String = try {
            Class.forName(EXT_SYSTEM_PROPERTIES_CLASS)
            EXT_SYSTEM_PROPERTIES_CLASS
        } catch (e: ClassNotFoundException) {
            SYSTEM_PROPERTIES_CLASS
        }
        var value: String
        try {
            val c = Class.forName(className)
            val get = c.getMethod("get", String::class.java)
            // get is static, so the receiver passed to invoke is ignored.
            value = get.invoke(c, key) as String
        } catch (e: Exception) {
            Log.e(
                "RemoteConfigManager",
                "Failed to getProperties: ${e.stackTraceToString()}"
            )
            value = def
        }
        if (value.isEmpty()) {
            return def
        }
        return value
    }
}
