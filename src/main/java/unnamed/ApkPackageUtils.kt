/*
 * Reads package metadata from APK files on disk and can ask the platform to scan-install an APK.
 * scanInstallList gets a list of APK paths from either PackageManagerEx or AppUtils. It passes
 * each path to loadApkInfo and keys the resulting SystemAppInfo by package name. loadApkInfo
 * parses the archive through PackageManager and can also collect SHA-256 hex digests of its
 * certificates through getAppSignInfo, sha256Hex and hex. Most failures are logged and become
 * null, an empty list, an empty string, false or a partly filled map.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.hihonor.android.app.PackageManagerEx
import java.io.File
import java.security.MessageDigest
import kotlin.Result

object ApkPackageUtils{

    private const val TAG = "PackageManagerCompat"
    private const val SHA256 = "SHA256"

    /**
     * Returns null when there is no package manager or the archive can't be parsed. The apkPath
     * stored in the result is the caller's path, not the resolved archive file.
     */
    @JvmStatic
     fun loadApkInfo(
         fetchSignList: Boolean,
         fetchLabelAndIcon: Boolean,
         apkPath: String,
        context: Context
    ): SystemAppInfo? {
        val pm = context.packageManager
        if (pm == null) {
            Logger2.e(TAG, "getPackageInfo, pm is null")
            return null
        }
        // Below API 30 a directory path stands for the APK named after that directory inside it
        val packageArchiveFile = if (Build.VERSION.SDK_INT < 30 && File(apkPath).isDirectory) {
            val index: Int = apkPath.lastIndexOf("/")
            // For example, "/system/app/Foo" gives the index of the last "/", the substring
            // "/Foo", and so the file "/system/app/Foo/Foo.apk".
            apkPath + apkPath.substring(index) + ".apk"
        } else {
            apkPath
        }
        Logger2.e(TAG, "getPackageInfo, archiveFilePath is $packageArchiveFile")
        // Flags of 0 request only basic package info; certificates are read in a separate parse by
        // getAppSignInfo.
        val pi = pm.getPackageArchiveInfo(packageArchiveFile, 0)
        if (pi == null) {
            Logger2.e(TAG, "getPackageInfo, pi is null")
            return null
        }
        val appSignList =
            if (fetchSignList) getAppSignInfo(context, packageArchiveFile) else null
        val label = if (fetchLabelAndIcon) {
            // If applicationInfo is null, calling toString on the null result gives the text
            // "null" rather than a null label.
            pi.applicationInfo?.loadLabel(pm).toString()
        } else {
            null
        }
        val icon =
            if (fetchLabelAndIcon) pi.applicationInfo?.loadIcon(pm) else null
        return SystemAppInfo(pi.packageName, appSignList, label, icon, apkPath)
    }

    /**
     * Returns an empty list for an empty path or a missing package manager. Otherwise it hashes
     * the certificates from signingInfo, and uses the legacy signatures only when that leaves the
     * list empty.
     */
    private fun getAppSignInfo(context: Context, path: String): List<String> {
        var appSignList: List<String>? = emptyList()
        if (TextUtils.isEmpty(path)) {
            return appSignList!!
        }

        val pm = context.packageManager
        if (pm == null) {
            Logger2.info(TAG, "getAppSignInfo, pm is null")
            return appSignList!!
        }

        val pi = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNING_CERTIFICATES)
        try {
            if (pi != null) {
                val signingInfo = pi.signingInfo
                if (signingInfo != null) {
                    // With several signers, every current signer is hashed. With one signer, the
                    // whole signing-certificate history is hashed, so a rotated key gives more
                    // than one entry.
                    appSignList = if (signingInfo.hasMultipleSigners()) {
                        val signs = signingInfo.apkContentsSigners
                        ArrayList<String>(signs.size).also {
                            for (sign in signs) {
                                it.add(sha256Hex(sign.toByteArray()))
                            }
                        }
                    } else {
                        val signs = signingInfo.signingCertificateHistory
                        ArrayList<String>(signs.size).also {
                            for (sig in signs) {
                                it.add(sha256Hex(sig.toByteArray()))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The list is assigned only after it is fully built, so an exception here leaves it
            // empty and the legacy fallback below still runs.
            Logger2.error(TAG, "getAppSignInfo: e is ${e.message}")
        }

        // Fall back to the legacy signatures when no signing certificates were found
        if (appSignList!!.isEmpty()) {
            val packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES)
            if (packageInfo?.signatures != null) {
                try {
                    packageInfo.signatures?.let { sigs ->
                        appSignList = ArrayList<String>(sigs.size).also {
                            for (sig in sigs) {
                                it.add(sha256Hex(sig.toByteArray()))
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(TAG, "getAppSignInfoRom4, e is ${e.message}")
                }
            }
        }

        return appSignList!!
    }

    /**
     * Returns an empty string if the digest can't be obtained or the hex conversion throws.
     */
    @JvmStatic
    fun sha256Hex(byteArray: ByteArray): String {
        val hash: ByteArray
        try {
            val md = MessageDigest.getInstance(SHA256)
            md.update(byteArray)
            hash = md.digest()
        } catch (e: Exception) {
            Logger2.error(TAG, "getSHA256HexStr, e is ${e.message}")
            return ""
        }
        try {
            return hex(hash)
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits. For example, 0x0A
     * becomes "a" and is padded to "0a", and -1 becomes "ff". The output is twice as long as the
     * input.
     */
    private fun hex(hash: ByteArray): String {
        val hexString = StringBuilder(hash.size)
        for (aHash in hash) {
            val hex = Integer.toHexString(0xFF and aHash.toInt())
            if (hex.length < 2) {
                hexString.append(0)
            }
            hexString.append(hex)
        }
        return hexString.toString()
    }

    /**
     * Entries that fail to parse or have an empty package name are skipped. A later APK with the
     * same package name replaces an earlier one. An exception ends the loop, and the map built so
     * far is returned.
     */
    @JvmStatic
    fun scanInstallList(
         context: Context,
         isMagicUi6AndAbove:Boolean,
        fetchSignList: Boolean,
        fetchLabelAndIcon: Boolean
    ): HashMap<String, SystemAppInfo> {
        val result = HashMap<String, SystemAppInfo>()
        result.runCatching {
            Logger2.info(TAG, "getScanInstallList, isMagicUI6AndAbove is $isMagicUi6AndAbove")
            val list = if (isMagicUi6AndAbove) {
                PackageManagerEx.getScanInstallList()
            } else {
                AppUtils.getScanInstallList()
            }
            Logger2.info(TAG, "getScanInstallList, list is ${list?.size}")
            list?.let {
                for (apkPath in it) {
                    Logger2.info(TAG, "getScanInstallList, path is $apkPath")
                    val systemAppInfo = loadApkInfo(fetchSignList, fetchLabelAndIcon, apkPath, context)
                    if (systemAppInfo != null && !TextUtils.isEmpty(systemAppInfo.packageName)) {
                        result[systemAppInfo.packageName!!] = systemAppInfo
                    }
                }
            }
        }.onFailure {
            Logger2.error(TAG, "getScanInstallList, errMsg:${it.message}")
        }
        return result
    }

    /**
     * Returns the scan-install result for a non-empty path. Because runCatching is inline, the
     * return inside it exits this function directly; an empty path or any exception gives false.
     */
    @JvmStatic
    fun recoverInstallApk(apkPath: String) :Boolean{
        Result.runCatching {
            if (apkPath.isNotEmpty()) {
                Logger2.info(TAG, "recoveryInstallApk begin -->")
                val isInstall = PackageManagerEx.scanInstallApk(apkPath)
                Logger2.info(TAG, "recoveryInstallApk end --> isInstall: $isInstall")
                return isInstall
            } else {
                Logger2.info(TAG, "recoveryInstallApk fail, preload path is null")
            }
        }.onFailure {
            Logger2.info(TAG, "recoveryInstallApk errMsg:${it.message}")
        }
        return false
    }
}
