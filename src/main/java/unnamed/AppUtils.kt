/*
 * Singleton of unrelated helpers: remote-config reads, reflection, TLS setup, asset-key
 * decryption, view lookup, network checks and analytics reports. The config-backed texts live in
 * topMsgTypeText and inputHintText, which refreshMsgDetailTexts rewrites. decryptSecret reads the
 * asset key through readStreamBytes and caches it in secretKeyBytes after the first successful
 * read. Most failures are logged through Logger2 and turned into a fallback value (true, null or
 * an empty string) instead of being thrown. The TLS helpers are the exception: they rethrow as
 * AssertionError or IllegalStateException. Each report method builds a String map with an
 * eventName key and passes it to Analytics.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hihonor.framework.common.SecureSSLSocketFactory
import com.hihonor.framework.common.SecureX509TrustManager
import com.hihonor.framework.network.grs.GrsApp
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import androidx.fragment.app.Fragment
import kotlin.text.Charsets

object AppUtils : MarkerInterface {

    var unsetSentinel = Int.MAX_VALUE

    /**
     * Holds whatever getRemoteConfigValue returned at the last refreshMsgDetailTexts run; it is
     * null until that method first loads it.
     */
    var topMsgTypeText: String? = null
    var inputHintText: String? = null

    // Key bytes read once from the bundled asset file
    var secretKeyBytes: ByteArray? = null


    /**
     * Throwable.addSuppressed throws IllegalArgumentException when a throwable would suppress
     * itself, so the inequality check skips that case.
     */
    fun addSuppressedIfDifferent(e: Throwable, exception: Throwable) {
        if (e != exception) {
            e.addSuppressed(exception)
        }
    }

    /**
     * Uses transform when one is given. Otherwise it picks the append overload by type: a Char
     * goes in as one character, and null appends the text "null" as StringBuilder does.
     */
    fun StringBuilder.appendValue(obj: Any?, transform: ((Any?) -> CharSequence)?) {
        if (transform != null) {
            append(transform(obj))
        } else {
            when (obj) {
                null -> append(null as String?)
                is CharSequence -> append(obj)
                is Char -> append(obj)
                else -> append(obj.toString())
            }
        }
    }

    /**
     * Does nothing when a fragment with this tag is already in the manager, so repeated calls do
     * not stack copies in the container.
     */
    fun addFragmentOnce(activity: FoldObserverFragment, fragment: Fragment, tag: String, containerViewId: Int) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction().add(containerViewId, fragment, tag).commit()
        }
    }

    /**
     * Reads a JSON remote-config string and returns its phone_number_display_enable flag. It falls
     * back to true when the config is empty, the key is missing or parsing throws. Example:
     * {"phone_number_display_enable":false} gives false, and "{}" gives true.
     */
    @JvmStatic fun getPhoneNumberDisplayEnable(): Boolean {
        val instance = RemoteConfigProcessor.getInstance()
        val config = RemoteConfigProcessor.getRemoteConfigValue("phone_number_display_enable")

        if (TextUtils.isEmpty(config)) {
            Logger2.tag("PhoneNumberDisplayConfig").info("getPhoneNumberDisplayEnable config is empty")
            return true // 默认显示
        }

        return try {
            val json = JSONObject(config)
            val enable = json.optBoolean("phone_number_display_enable", true)
            Logger2.tag("PhoneNumberDisplayConfig").debug("getPhoneNumberDisplayEnable enable: $enable")
            enable
        } catch (th: Throwable) {
            Logger2.logThrowable("getPhoneNumberDisplayEnable error:", th, Logger2.tag("PhoneNumberDisplayConfig"))
            true

        }
    }

    /**
     * Invokes the static getScanInstallList method, found by reflection on the class name that
     * HonorUtil.formatPackageName builds. Any failure, including a missing class or method, logs a
     * warning and returns null.
     */
    fun getScanInstallList(): List<String>? {
        return try {
            val clazz = Class.forName(HonorUtil.formatPackageName("com.hu%si.android.app.PackageManagerEx"))
            val list = clazz.getDeclaredMethod("getScanInstallList").run {
                // The cast checks only that the result is a List, not its element types. A null
                // result makes the non-null cast throw, and the catch turns that into null.
                invoke(null) as List<String>
            }

            list
        } catch (th: Throwable) {
            Logger2.tag("HwReflection")
                .warn("reflect com.{h*}.android.app.PackageManagerEx.getScanInstallList() exception: ${th.message}")
            null
        }

    }

    /**
     * Builds a socket factory that trusts the bundled key store asset whose name starts with the
     * brand prefix from GrsApp. The three checked exceptions are rethrown as AssertionError, so
     * callers get an Error instead of a fallback.
     */
    fun Context.createSslSocketFactory(): SecureSSLSocketFactory {
        return try {
            val trustManager =
                SecureX509TrustManager(assets.open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks"), "")

            SecureSSLSocketFactory(trustManager)
        } catch (e: IOException) {
            throw AssertionError(e)
        } catch (e: NoSuchAlgorithmException) {
            throw AssertionError(e)
        } catch (e: KeyManagementException) {
            throw AssertionError(e)
        }
    }

    /**
     * Returns the continuation wrapped by its context's interceptor, such as a dispatcher, or the
     * continuation itself when there is no interceptor.
     */
    fun Continuation<Any?>.interceptContinuation(): Continuation<Any?> =
        intercepted()

    /**
     * Recomputed on each access and not cached. It is true, and logs a warning on every read, when
     * IP messaging is disabled in SmartSmsPrefs.
     */
    val shouldSkipIpReport: Boolean
        get() {
            if (!SmartSmsPrefs.helper.isIpMsgEnabled()) {
                Logger2.tag("IpNumPoolReport").warn("ipMsgStatus is false")
                return true
            }
            return false
        }

    /**
     * Loads the key bytes from an asset on the first call and caches them. A failed read leaves
     * secretKeyBytes null, so the next call tries the asset again. key is hex-decoded by
     * IntentHelper.hexToBytes and passed to CommonUtils.decryptAesGcm with the key bytes and the
     * bytes of the String parameter context (not the receiver). The result is read as UTF-8. A
     * missing key, a null hex result or any exception gives an empty string.
     */
    fun Context.decryptSecret(key: String, context: String): String {

        if (secretKeyBytes == null) {
            var streamImg: InputStream? = null
            val keyBytes  = try {
                streamImg = assets.open("honordevs.png")
                readStreamBytes(streamImg)

            } catch (e: Exception) {
                Logger2.tag("SkitAppUtils").error("read file error")
                null
            } finally {
                try {
                    // The asset stream is closed here because readStreamBytes closes only its own
                    // output buffer.
                    streamImg?.close()
                } catch (e: Exception) {
                    Logger2.tag("SkitAppUtils").error("close stream error")
                }
            }

            secretKeyBytes = keyBytes
        }


        return if (secretKeyBytes == null) {
            ""
        } else {
            try {
                val secretBytes = IntentHelper.hexToBytes(key)
                if (secretBytes == null) {
                    ""
                } else {
                    String(CommonUtils.decryptAesGcm(secretKeyBytes!!, secretBytes, context.toByteArray()), Charsets.UTF_8)
                }
            } catch (e: Exception) {
                Logger2.tag("SkitAppUtils").error("decode secret error - " + e.message)
                ""
            }
        }

    }

    /**
     * Searches only the direct children and their subtrees, in child order, and returns the first
     * match. The view itself is not checked, and a null or non-ViewGroup receiver gives null.
     */
    @JvmStatic
    fun <T : View> View?.findViewInChildren(viewId: Int): T? {
        if (this !is ViewGroup) {
            return null
        }
        for (i in 0 until childCount) {
            val findViewById = getChildAt(i).findViewById<T>(viewId)
            if (findViewById != null) {
                return findViewById
            }
        }
        return null
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's isAvailable flag.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        return context?.run {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo?.run { isAvailable }
        } ?: false
    }

    /**
     * Follows the same pattern for the Wi-Fi network info: false for a null context or when no
     * Wi-Fi info is returned.
     */
    fun isWifiAvailable(context: Context?): Boolean {
        return context?.run {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.run { isAvailable }
        } ?: false
    }

    /**
     * Wraps the function in a standard lazy, which runs it once, on first access to value, in the
     * default synchronized mode.
     */
    fun <T : Any> (() -> T).createLazy(): Lazy<T> {
        return lazy(this)
    }

    /**
     * Initialising with a null KeyStore makes the factory use the platform default trust store. It
     * returns only when there is exactly one trust manager and it is an X509TrustManager. Any
     * other setup throws IllegalStateException, and a GeneralSecurityException becomes
     * AssertionError.
     */
    fun defaultTrustManager(): X509TrustManager {
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            val trustManagers = factory.trustManagers
            if (trustManagers.size == 1) {
                val manager = trustManagers[0]
                if (manager is X509TrustManager) {
                    return manager
                }
            }
            throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        } catch (e: GeneralSecurityException) {
            throw AssertionError(e)
        }
    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks. A 2500-byte stream takes reads of
     * 1024, 1024 and 452 bytes, then -1 ends the loop. Returns null if reading throws, and leaves
     * the input stream open for the caller to close.
     */
    fun readStreamBytes(stream: InputStream): ByteArray? {
        val outputStream = ByteArrayOutputStream()
        return try {
            val buffer = ByteArray(1024)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            outputStream.toByteArray()
        } catch (e: Exception) {
            Logger2.tag("SkitAppUtils").info("write file error")
            null
        } finally {
            try {
                outputStream.close()
            } catch (e: IOException) {
                Logger2.tag("SkitAppUtils").error("outputStream.close failed")
            }
        }
    }

    fun Exception.stackTraceString(): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        printStackTrace(printWriter)
        // The flush moves text buffered in the PrintWriter into the StringWriter before toString
        // reads it.
        printWriter.flush()
        return writer.toString()
    }

    /**
     * Pairs the view with the key textView, while wrapTextView below uses the key view.
     */
    fun textViewPair(view: TextView): Pair<String, TextView> {
        return Pair("textView", view)
    }

    /**
     * Maps each of the eight primitive classes and void to its boxed class, for example int to
     * Integer and void to Void. Any other class, including one that is already boxed, comes back
     * unchanged.
     */
    fun Class<*>.toWrapperClass(): Class<*> {
        return when {
            this == Int::class.javaPrimitiveType -> Int::class.javaObjectType
            this == Float::class.javaPrimitiveType -> Float::class.javaObjectType
            this == Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
            this == Double::class.javaPrimitiveType -> Double::class.javaObjectType
            this == Long::class.javaPrimitiveType -> Long::class.javaObjectType
            this == Char::class.javaPrimitiveType -> Char::class.javaObjectType
            this == Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            this == Short::class.javaPrimitiveType -> Short::class.javaObjectType
            this == Void.TYPE -> Void::class.java
            else -> this
        }
    }

    /**
     * info is a JSON object keyed by language string, and the method returns the entry for
     * AppPreference.getLang(). For example, {"en":"Hi"} with en gives Hi. Empty info, a missing
     * key or invalid JSON all give an empty string.
     */
    fun getLocalizedText(info: String): String {
        return try {
            if (TextUtils.isEmpty(info)) {
                ""
            } else {
                val localeTag = AppPreference.getLang()
                JSONObject(info).optString(localeTag, "")
            }
        } catch (th: Throwable) {
            Logger2.tag("MsgDetailHintConfig").info("format language error${th.message}")
            ""
        }
    }

    /**
     * Reloads both texts only while the app is not in the foreground, unless forceUpdate is true;
     * otherwise the cached values are kept.
     */
    fun refreshMsgDetailTexts(forceUpdate: Boolean = false) {
        if (!AppForegroundUtils.isAppInForeground(TedSdkLauncher.SdkRuntime.appContext) || forceUpdate) {
            topMsgTypeText = RemoteConfigProcessor.getRemoteConfigValue("msg_detail_top_msg_type_text")
            inputHintText = RemoteConfigProcessor.getRemoteConfigValue("msg_detail_input_hint_text")
        }
    }

    /**
     * This is the only report here gated by shouldSkipIpReport, and the only one sent through
     * Analytics.reportEventTo with an extra id. The other reports call reportEvent with no such
     * check.
     */
    @JvmStatic fun reportMonitorImsiVerifyCode(msgType: String, msgRegex: String, monitorType: String) {
        if (shouldSkipIpReport) return

        Logger2.tag("IpNumPoolReport").info("reportMonitorIMSIVerifyCode")
        val hashMap = HashMap<String, String>()
        hashMap.put("eventName", "bind_imsi_code_monitor")
        hashMap.put("msgType", msgType)
        hashMap.put("msgRegex", msgRegex)
        hashMap.put("monitorType", monitorType)
        Analytics.reportEventTo("884901010037", hashMap, "900001139")
    }

    /**
     * The parameters go under different key names: verificationShield is sent as verificationId
     * and imsiScrapbook as imsi.
     */
    @JvmStatic fun reportDeleteInterceptInfo(deleteType: String, verificationShield: String, imsiScrapbook: String) {
        Logger2.tag("IpNumPoolReport").info("reportDeleteInterceptInfo")
        val hashMap = HashMap<String, String>()
        hashMap.put("eventName", "delete_expire_intercept_info")
        hashMap.put("delete_type", deleteType)
        hashMap.put("verificationId", verificationShield)
        hashMap.put("imsi", imsiScrapbook)
        Analytics.reportEvent("884901010042", hashMap)
    }

    /**
     * The three counts are sent as decimal strings because the map holds only String values, so
     * 42L becomes "42".
     */
    @JvmStatic fun reportScanMsgDbMonitor(dbType: String, scanInfoNum: Long, findVerifyCodeNum: Long, scanConsumeTime: Long) {
        Logger2.tag("IpNumPoolReport").info("reportScanMsgDbMonitor")
        val hashMap = HashMap<String, String>()
        hashMap.put("eventName", "scan_msg_db_monitor")
        hashMap.put("db_type", dbType)
        hashMap.put("scan_info_num", scanInfoNum.toString())
        hashMap.put("find_verify_code_num", findVerifyCodeNum.toString())
        hashMap.put("scan_consume_time", scanConsumeTime.toString())
        Analytics.reportEvent("884901010043", hashMap)
    }

    /**
     * The event carries only the given hash next to its eventName.
     */
    fun reportSmsDeduplication(contentHash: String) {
        Logger2.tag("IpNumPoolReport").info("reportSmsDeduplication")
        val hashMap = HashMap<String, String>()
        hashMap.put("eventName", "sms_deduplication")
        hashMap.put("contentHash", contentHash)
        Analytics.reportEvent("884901010045", hashMap)
    }

    // The extra that doExAction hands the host with an underline action: the text view itself.
    @JvmStatic
    fun wrapTextView(tv: TextView): Map<String, Any> = mapOf("view" to tv)

    // A bubble's app that was restored from the pre-installed copy opens from the bubble from now on.
    @JvmStatic
    fun reportNativeBubbleClick(pkgName: String) {
        // Writes only a log line with the package name; no analytics event is sent.
        Logger2.tag("AimRecoverAppHelper_").info("native bubble click after restore: $pkgName")
    }
}
