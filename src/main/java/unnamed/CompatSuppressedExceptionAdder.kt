/*
 * Subclass of SuppressedExceptionAdder that declares its own SDK level holder, read once through
 * reflection on Build.VERSION.SDK_INT.
 */
package unnamed

internal class CompatSuppressedExceptionAdder : SuppressedExceptionAdder() {
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = run {
            var result: Int? = null
            try {
                val sdkIntField = Class
                    .forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                val value = sdkIntField.get(null)
                if (value is Int) {
                    result = value
                }
            } catch (ignore: Throwable) {
                // ignore
            }
            // Null when the field cannot be read, is not an Int, or is not positive, so null means
            // the level is unknown.
            if (result != null && result > 0) result else null
        }
    }
}
