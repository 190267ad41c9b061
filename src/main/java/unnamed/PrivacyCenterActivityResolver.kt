/*
 * Chooses once, at object initialisation, the privacy center activity class name: the Honor one
 * only for HONOR-branded devices on API 31+ with magic API level 33 or more, else the Huawei one.
 */
package unnamed

import android.os.Build
import android.util.Log

object PrivacyCenterActivityResolver {

    @JvmField
    val PRIVACY_CENTER_ACTIVITY: String

    init {
        val isHonor = SystemPropertyReader.get("ro.product.brand") == "HONOR"
        var hasHonorPrivacyCenter = false
        if (isHonor && Build.VERSION.SDK_INT >= 31) {
            // Reads the int property reflectively; any failure, including a non-Int result, is
            // logged and counted as level 0, which selects the Huawei class.
            val magicApiLevel = try {
                ReflectionUtils.safeInvokeStaticMethod(
                    SystemPropertyReader.CLASS_NAME,
                    "getInt",
                    arrayOf(String::class.java, Int::class.javaPrimitiveType),
                    arrayOf("ro.build.magic_api_level", 0)
                ) as Int
            } catch (e: Throwable) {
                Log.e("DeviceUtil", "getSystemPropertyInt error.")
                0
            }
            if (magicApiLevel >= 33) {
                hasHonorPrivacyCenter = true
            }
        }
        PRIVACY_CENTER_ACTIVITY =
            if (hasHonorPrivacyCenter) {
                "com.hihonor.dataprivacycenter.MainActivity"
            } else {
                "com.huawei.dataprivacycenter.MainActivity"
            }
    }

}
