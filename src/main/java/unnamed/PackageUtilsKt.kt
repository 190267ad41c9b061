/*
 * These are Context extensions that ask PackageManager whether a package exists and what this
 * app's version code is, turning NameNotFoundException into false or 0.
 */
@file:JvmName("PackageUtilsKt")

package unnamed

import android.content.Context
import android.content.pm.PackageManager

fun Context.isPackageInstalled(packageName: String): Boolean {
    // An empty name skips the lookup, while a name of only spaces passes here and is trimmed
    // below.
    if (packageName.isEmpty()) {
        return false
    }
    return try {
        packageManager.getApplicationInfo(packageName.trim(), PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.getVersionCode(): Long {
    // The code stays 0 when the lookup fails, after the error is logged.
    var code: Long = 0
    try {
        val pi = packageManager.getPackageInfo(packageName, 0);
        code = pi.longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        Logger2.d("ContextExt").d("getVersionCode error:", e)
    }
    return code
}
