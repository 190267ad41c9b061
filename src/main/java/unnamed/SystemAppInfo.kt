/*
 * Holds an APK's package name, signature digests, label, icon and path, all optional.
 */
package unnamed

import android.graphics.drawable.Drawable

class SystemAppInfo(
    val packageName: String? = null,
    val signList: List<String>? = null,
    val label: String? = null,
    val icon: Drawable? = null,
    val apkPath: String? = null
) {
    /**
     * Equality compares all five fields, and compares the icon with Drawable equality. toString
     * shows only the package name and the signature list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemAppInfo) return false

        if (packageName != other.packageName) return false
        if (signList != other.signList) return false
        if (label != other.label) return false
        if (icon != other.icon) return false
        if (apkPath != other.apkPath) return false

        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a null packageName or signList gives 0, the same result the elvis
        // form gives for the later fields.
        var result = packageName.hashCode()
        result = 31 * result + signList.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (apkPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SystemAppInfo(packageName=$packageName, appSignList=$signList)"
    }


}
