/*
 * Adds a suppressed exception to a cause and uses the SDK level, read through reflection, to
 * choose between the parent's method and Throwable.addSuppressed.
 */
package unnamed

internal open class SuppressedExceptionAdder : ThrowableHelper() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        // Only a known level below 19 uses the parent's method; an unknown level (null) goes to
        // the platform call.
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = run {
            var result: Int? = null
            try {
                val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                val value = sdkIntField.get(null)
                if (value is Int) {
                    result = value
                }
            } catch (ignore: Throwable) {
                // ignore
            }
            // A reflection failure, a non-Int value or a non-positive value all give null.
            if (result != null && result > 0) result else null
        }
    }
}
