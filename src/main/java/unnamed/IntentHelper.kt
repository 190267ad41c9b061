/*
 * Gathers unrelated helpers in one class. An instance acts as an OkHttp Dns that turns a platform
 * NullPointerException into UnknownHostException, and as a Glide encoder that writes a GIF
 * drawable's source bytes to a file. The companion holds stateless statics: intent-extra readers
 * that log any Throwable and return a default, reflection calls that log failures and return null,
 * argument checks, and a permission check that also consults app ops. It also holds
 * verification-code matching, hex decoding, a menu-action dispatcher keyed by a JSON type field,
 * and mappings of numbers, senders and locales to fixed codes. None share state, so call order
 * does not matter.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Switch
import com.calrorix.sms.model.TedCard
import com.calrorix.sms.model.TedMessage
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import okhttp3.Dns
import androidx.core.util.ObjectsCompat
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil

open class IntentHelper() : Dns, MarkerInterface, ResourceEncoder<GifDrawable> {
    /**
     * Resolves every address for the host through InetAddress.getAllByName. A NullPointerException
     * from that call is rethrown as UnknownHostException with the original as cause, so callers
     * only handle the exception type Dns declares.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (npe: NullPointerException) {
            val ex =
                UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            ex.initCause(npe)
            throw ex
        }
    }

    /**
     * SOURCE tells Glide to store the original encoded data rather than a transformed result,
     * which matches the raw GIF bytes that encode writes.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Returns true only after the whole buffer has been written to the file. An IOException is
     * logged at WARN when that level is enabled for the GifEncoder tag, and false is returned.
     */
    override fun encode(resource: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable = resource.get()
        var result = false
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing it out neither moves
            // the drawable buffer's position nor lets the write change its bytes.
            val byteBuffer: ByteBuffer =
                drawable.buffer.asReadOnlyBuffer()
            ByteBufferUtil.toFile(byteBuffer, file)
            result = true
        } catch (e: IOException) {
            if (Log.isLoggable(
                    "GifEncoder",
                    Log.WARN
                )
            ) {
                Log.w(
                    "GifEncoder",
                    "Failed to encode GIF drawable data",
                    e
                )
            }
        }
        return result
    }

    companion object {
        /**
         * Reads the boolean extra supportEmbedding. A null intent, a missing extra or any
         * Throwable while reading gives false, and the Throwable is logged.
         */
        @JvmStatic
        fun getSupportEmbeddingExtra(intent: Intent?): Boolean {
            var result = false
            try {
                if (intent != null) {
                    result = intent.getBooleanExtra("supportEmbedding", false)
                }
            } catch (e: Throwable) {
                Logger2.logError("get boolean by name:supportEmbedding error:", e, Logger2.forTag("IntentHelper"))
            }
            return result
        }

        /**
         * Returns null for a null intent, a missing extra or a read that throws. The Throwable is
         * logged with the extra name but not rethrown.
         */
        @JvmStatic
        fun getStringExtraSafe(intent: Intent?, name: String?): String? {
            var result: String? = null
            try {
                if (intent != null) {
                    result = intent.getStringExtra(name)
                }
            } catch (e: Throwable) {
                Logger2.forTag("IntentHelper").error("get string by name:$name error:$e")
            }
            return result
        }

        /**
         * def is returned when the intent is null and when reading throws, and getIntExtra also
         * returns it when the extra is absent.
         */
        @JvmStatic
        fun getIntExtraSafe(intent: Intent?, name: String?, def: Int): Int {
            var result = def
            try {
                if (intent != null) {
                    result = intent.getIntExtra(name, def)
                }
            } catch (e: Throwable) {
                Logger2.forTag("IntentHelper").error("get int by name:$name error:$e")
            }
            return result
        }

        /**
         * Returns the intent's extras bundle, or null when the intent is null or reading the
         * extras throws.
         */
        @JvmStatic
        fun getIntentExtras(intent: Intent?): Bundle? {
            return try {
                intent?.extras
            } catch (e: Throwable) {
                Logger2.logError("get extras from intent error:", e, Logger2.forTag("IntentHelper"))
                null
            }
        }

        /**
         * Reads only the Bundle stored under the key bundle. The result is null when that entry is
         * absent, when the intent is null, or after a logged Throwable.
         */
        @JvmStatic
        fun getBundleExtraSafe(intent: Intent?): Bundle? {
            var result: Bundle? = null
            try {
                if (intent != null) {
                    result = intent.getBundleExtra("bundle")
                }
            } catch (e: Throwable) {
                Logger2.logError("get extras from intent error:", e, Logger2.forTag("IntentHelper"))
            }
            return result
        }

        /**
         * Only a card whose code equals the fixed string yields its subTitle value; every other
         * card yields null. The comparison is exact and case sensitive.
         */
        @JvmStatic
        fun getCardSubTitle(tedCard: TedCard): String? {
            return if ("0EFF76FF" == tedCard.code) tedCard.subTitle.value else null
        }

        /**
         * Appends argsSize question marks separated by commas, so argsSize 3 gives ?,?,? and 0 or
         * a negative count appends nothing. No parentheses or spaces are added.
         */
        @JvmStatic
        fun appendPlaceholders(sbStatement: StringBuilder, argsSize: Int) {
            for (i in 0 until argsSize) {
                sbStatement.append("?")
                if (i < argsSize - 1) {
                    sbStatement.append(",")
                }
            }
        }

        /**
         * Calls trim on the wrapped map first. If the map's size is then zero or less, the shared
         * EMPTY_WRAPPER is returned; otherwise the same wrapper comes back.
         */
        @JvmStatic
        fun resetIfEmpty(wrapper: ObjectMapWrapper): ObjectMapWrapper {
            val map = wrapper.map
            map.trim()
            return if (map.size <= 0) ObjectMapWrapper.EMPTY_WRAPPER else wrapper
        }

        @JvmStatic
        fun getMessageAction(message: TedMessage): String? {
            return message.action
        }

        /**
         * getDeclaredMethod finds only methods declared on cls itself, not inherited ones, and
         * parameterTypes must match exactly; setAccessible lets private methods be called. A
         * missing method, bad arguments, denied access or an exception thrown by the target is
         * logged and gives null, so a null return cannot be told apart from a method that returns
         * null. Pass a null instance for a static method.
         */
        @JvmStatic
        fun invokeDeclaredMethod(
            instance: Any?,
            methodName: String,
            parameterTypes: Array<Class<*>>,
            args: Array<Any?>,
            cls: Class<*>
        ): Any? {
            try {
                val method: Method = cls.getDeclaredMethod(methodName, *parameterTypes)
                method.setAccessible(true)
                return method.invoke(instance, *args)
            } catch (notFound: NoSuchMethodException) {
                Logger2.forTag("HwReflectUtil").error("there is no $methodName method")
            } catch (notFound: IllegalArgumentException) {
                Logger2.forTag("HwReflectUtil").error("IllegalArgumentException in reflect call $methodName")
            } catch (notFound: IllegalAccessException) {
                Logger2.forTag("HwReflectUtil").error("IllegalAccessException in reflect call $methodName")
            } catch (notFound: InvocationTargetException) {
                Logger2.forTag("HwReflectUtil").error("InvocationTargetException in reflect call $methodName")
            }
            return null
        }

        /**
         * Loads the class with Class.forName, which also initializes it, then delegates to
         * invokeDeclaredMethod. An unknown class name is logged and gives null.
         */
        @JvmStatic
        fun invokeMethodByClassName(
            instance: Any?,
            methodName: String,
            parameterTypes: Array<Class<*>>,
            args: Array<Any?>,
            className: String
        ): Any? {
            return try {
                invokeDeclaredMethod(instance, methodName, parameterTypes, args, Class.forName(className))
            } catch (e: ClassNotFoundException) {
                Logger2.forTag("HwReflectUtil").error("callMethod: class not fount $className")
                null
            }
        }

        /**
         * The message comes first and the condition second. A false condition throws
         * IllegalArgumentException carrying that message.
         */
        @JvmStatic
        fun checkArgument(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw java.lang.IllegalArgumentException(errorMessage)
            }
        }

        /**
         * Throws NullPointerException with a fixed message when arg is null; otherwise it does
         * nothing.
         */
        @JvmStatic
        fun checkNotNullDefault(arg: Any?) {
            requireNotNullWithMessage(arg, "Argument must not be null")
        }

        /**
         * Null check shared with checkNotNullDefault; the message passed in may itself be null.
         */
        @JvmStatic
        fun requireNotNullWithMessage(arg: Any?, message: String?) {
            if (arg == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
         */
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // A result of -1 from checkPermission means denied and leaves the result at -1. Any
            // other result goes on to the app-op check.
            val checkResult = context.checkPermission(permission, myPid, myUid)
            var result = -1
            if (checkResult != -1) {
                // A permission with no app op goes straight to result 0.
                val op: String? = AppOpsManager.permissionToOp(permission)
                if (op != null) {
                    // When the context reports no package name, the first package registered for
                    // this uid is used. If there is none, the result stays -1.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return result
                        }
                        packageName = packagesForUid[0]
                    }
                    val currentUid = android.os.Process.myUid()
                    val currentPackageName = context.packageName
                    val mode: Int
                    // For the context's own package on API 29 and later, the op is checked for the
                    // calling uid. If that gives 0, it is checked again for this uid and
                    // opPackageName. In every other case noteProxyOpNoThrow decides the mode.
                    if (currentUid == myUid && ObjectsCompat.equals(currentPackageName, packageName)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val manager = context.getSystemService(AppOpsManager::class.java)!!
                            var opMode = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName!!)
                            if (opMode == 0) {
                                opMode = manager.checkOpNoThrow(
                                    op, myUid, context.opPackageName
                                )
                            }
                            mode = opMode
                        } else {
                            mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                                op, packageName!!
                            )
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                            op, packageName!!
                        )
                    }
                    // Any mode other than 0 counts as denied by the app op. For example, a granted
                    // permission whose op is ignored still returns -2.
                    if (mode != 0) {
                        return -2
                    }
                }
                result = 0
            }
            return result
        }

        /**
         * Data is valid only when it is non-null and has a non-empty phone and imsi and a positive
         * current time. Its verification info must also be non-null, with a non-empty code regex
         * and regex and a positive expiry in seconds.
         */
        @JvmStatic
        fun isVerificationDataValid(verificationData: VerificationRequest?): Boolean {
            if (verificationData != null && !TextUtils.isEmpty(verificationData.getPhone()) && !TextUtils.isEmpty(
                    verificationData.getImsi()
                ) && verificationData.getCurrentTime() > 0
            ) {
                val verificationInfo = verificationData.getVerificationInfo()
                return verificationInfo != null && !TextUtils.isEmpty(verificationInfo.getCodeRegex()) && !TextUtils.isEmpty(
                    verificationInfo.getRegex()
                ) && verificationInfo.getExpireSeconds() > 0
            }
            return false
        }

        /**
         * Invalid data counts as expired. Otherwise getCurrentTime is treated as epoch
         * milliseconds: a start of 1,000,000 with expireSeconds 60 is expired once the clock
         * passes 1,060,000.
         */
        @JvmStatic
        fun isMsgRegularExpired(verificationData: VerificationRequest?): Boolean {
            if (!isVerificationDataValid(verificationData)) {
                Logger2.forTag("VerificationDataUtil").warn("isMsgRegularExpired verificationData is invalid")
                return true
            }
            val startTime: Long = verificationData!!.getCurrentTime()
            return System.currentTimeMillis() > startTime + TimeUnit.SECONDS.toMillis(
                verificationData.getVerificationInfo().getExpireSeconds()
            )
        }

        /**
         * notificationData must be non-null once the data is valid. The regex must match the whole
         * name, because matches is used rather than find, and group 1 is the result. If there is
         * no match, the name is prefixed with the resolved service name in 【】 brackets and matched
         * again. A non-empty capture is written to notificationData.url, and the code regex to its
         * path, before true is returned; otherwise nothing is written.
         */
        @JvmStatic
        fun matchVerifyCode(notificationData: RequestEntry?, verificationData: VerificationRequest?): Boolean {
            if (!isVerificationDataValid(verificationData)) {
                Logger2.forTag("VerificationDataUtil").warn("checkVerifyCodeByRegular verificationData is invalid")
                return false
            }
            val messageRegular = verificationData!!.getVerificationInfo().getRegex()
            if (TextUtils.isEmpty(messageRegular)) {
                Logger2.forTag("VerificationDataUtil").warn("messageRegular is empty.")
                return false
            }
            val verCode = verificationData.getVerificationInfo().getCodeRegex()
            // The pattern is compiled on every call. A regex that does not compile throws
            // PatternSyntaxException out of this method rather than producing false.
            val regularPattern = Pattern.compile(messageRegular)
            var result: String? = ""
            var serviceName: String? = ""
            val matcher = regularPattern.matcher(notificationData!!.name)
            if (matcher.matches()) {
                result = matcher.group(1)
            } else {
                // Reached only when the plain name does not match. An empty service name leaves
                // the result empty, so the method returns false.
                serviceName =
                    ServiceNameResolver.resolve(TedSdkLauncher.SdkRuntime.appContext, notificationData.type)
                if (!TextUtils.isEmpty(serviceName)) {
                    Logger2.forTag("VerificationDataUtil")
                        .info("Notification checkVCode serviceName: $serviceName")
                    val newMessage = "\u3010" + serviceName + "\u3011" + notificationData.name
                    val newNotificationMatcher = regularPattern.matcher(newMessage)
                    if (newNotificationMatcher.matches()) {
                        result = newNotificationMatcher.group(1)
                    }
                }
            }
            if (!TextUtils.isEmpty(result)) {
                notificationData.url = result
                notificationData.path = verCode
            }
            return !TextUtils.isEmpty(result)
        }

        /**
         * Returns null instead of throwing when the pattern has a syntax error, after printing the
         * stack trace.
         */
        @JvmStatic
        fun compilePatternSafe(regex: String?): Pattern? {
            var pattern: Pattern? = null
            try {
                pattern = Pattern.compile(regex)
            } catch (e: PatternSyntaxException) {
                e.printStackTrace()
            }
            return pattern
        }

        /**
         * Each pair of hex digits, high digit first, becomes one byte, and either case is
         * accepted. For example, 7f gives (7 shl 4) + 15 = 127, and ff gives 255, stored as the
         * byte -1. Null, an odd length or any non-hex character gives null, while an empty string
         * gives an empty array.
         */
        @JvmStatic
        fun hexToBytes(hexString: String?): ByteArray? {
            if (hexString == null || hexString.length % 2 != 0) {
                Logger2.forTag("Hex").info("Invalid hexadecimal string: $hexString")
                return null
            }
            val byteArray = ByteArray(hexString.length / 2)
            var i = 0
            while (i < hexString.length) {
                val c1 = hexString[i]
                val c2 = hexString[i + 1]
                val high = Character.digit(c1, 16)
                val low = Character.digit(c2, 16)
                if (high == -1 || low == -1) {
                    Logger2.forTag("Hex").info("Invalid hexadecimal character in string: $hexString")
                    return null
                }
                byteArray[i / 2] = ((high shl 4) + low).toByte()
                i += 2
            }
            return byteArray
        }

        /**
         * Dispatches one menu item by its type field. The type is lowercased with Locale.ENGLISH,
         * so the device locale cannot change the match. optString yields an empty string for
         * missing keys, and the branches treat that as absent. Nothing is returned, and failures
         * are only logged.
         */
        @JvmStatic
        fun handleMenuAction(data: JSONObject) {
            val context = ActivityTracker.appContext
            val title = data.optString("name")
            val type = data.optString("type")
            when (type.lowercase(Locale.ENGLISH)) {
                "cpd" -> {
                    // cpd needs extendData with a non-empty packageName, or nothing happens.
                    // cpdPage and expConfCode are read from the top-level object, not extendData,
                    // and cpdPage defaults to 01.
                    val extendData = data.optJSONObject("extendData")
                    if (extendData != null) {
                        val packageName = extendData.optString("packageName")
                        if (packageName.length <= 0) {
                            return
                        }
                        val cpdPage = data.optString("cpdPage", "01")
                        val expConfCode = data.optString("expConfCode")
                        ExposureReporter.report(0, packageName, cpdPage, expConfCode)
                        return
                    }
                    return
                }
                "wx" -> {
                    val payload = data.optString("data")
                    // deeplink stays null when extendData is missing, and the launcher is still
                    // called.
                    val extendData2 = data.optJSONObject("extendData")
                    val deeplink = extendData2?.optString("deeplink")
                    WeChatMiniProgramLauncher.launch(context, payload, deeplink)
                    return
                }
                "url" -> {
                    // The url payload comes from ItemActions.getActionData using k_msg_type, which
                    // defaults to 1. An empty result only logs an error.
                    val payload2 = ItemActions.getActionData(
                        data,
                        "data",
                        data.optInt("k_msg_type", 1)
                    )
                    if (payload2.isNotEmpty()) {
                        BubbleUtils.openUrl2(context, payload2)
                        return
                    }
                    Logger2.forTag("TedMenuAction").error("$title url is empty.")
                    return
                }
                "quickapp" -> {
                    val payload3 = data.optString("data")
                    Logger2.forTag("TedMenuAction").info("Menu quick app url : $payload3.")
                    // The quick app payload is passed as the deeplink with an empty second
                    // argument.
                    BubbleUtils.openDeeplink(context, payload3, "")
                    return
                }
                "app" -> {
                    // With a non-empty package, openDeeplinkOrApp is tried first, and any non-zero
                    // result stops here. A zero result falls through to html_link if it is
                    // present; otherwise it opens the app market for that package and posts a
                    // MarketJumpEvent. Without a package, only html_link is tried. A missing
                    // extendData does nothing.
                    val extendData3 = data.optJSONObject("extendData")
                    if (extendData3 != null) {
                        val pkg = extendData3.optString("packageName")
                        val deeplink2 = extendData3.optString("deeplink")
                        val htmlLink = extendData3.optString("html_link")
                        if (pkg.isNotEmpty()) {
                            if (BubbleUtils.openDeeplinkOrApp(context, pkg, deeplink2) != 0) {
                                Logger2.forTag("TedMenuAction").info("openApp false")
                                return
                            }
                            if (htmlLink.isNotEmpty()) {
                                BubbleUtils.openUrl2(context, htmlLink)
                                return
                            }
                            BubbleUtils.deeplinkToAppMarket(context, pkg)
                            EventBus.post(MarketJumpEvent(pkg))
                            return
                        }
                        if (htmlLink.isNotEmpty()) {
                            BubbleUtils.openUrl2(context, htmlLink)
                            return
                        }
                        Logger2.forTag("TedMenuAction").error("$title app type param is empty.")
                        return
                    }
                    return
                }
                "zfb" -> {
                    val payload4 = data.optString("data")
                    // The payload is handed to StringUtils2.openScheme unchanged, without an
                    // emptiness check.
                    StringUtils2.openScheme(context, payload4)
                    return
                }
                "phone" -> {
                    val phone = data.optString("data")
                    if (phone.isNotEmpty()) {
                        // Everything but digits is stripped before dialing, so 12-34 56 becomes
                        // 123456.
                        BubbleUtils.callPhone(context, Filters.stripNonDigits(phone).toString())
                        return
                    }
                    Logger2.forTag("TedMenuAction").error("$title phone type param is empty")
                    return
                }
                else -> {
                    // Unknown types, including an empty type, are logged as unsupported and do
                    // nothing.
                    Logger2.forTag("TedMenuAction").warn("Not support type:$type")
                    return
                }
            }
        }

        /**
         * Always logs at error level under the BLS tag, whatever the message.
         */
        @JvmStatic
        fun logBls(msg: String?) {
            Logger2.forTag("BLS").error(msg)
        }

        /**
         * Reads a field declared directly on android.widget.Switch, including a private one, from
         * obj. obj should be a Switch, or null for a static field. A missing field or denied
         * access is logged and gives null.
         */
        @JvmStatic
        fun getSwitchField(obj: Any?, fieldName: String?): Any? {
            var field: Field? = null
            try {
                field = Switch::class.java.getDeclaredField(fieldName)
                field.setAccessible(true)
                return field[obj]
            } catch (notFound: NoSuchFieldException) {
                Logger2.forTag("HwReflectUtil").error("In get object, No field in reflect $fieldName")
            } catch (notFound: IllegalAccessException) {
                Logger2.forTag("HwReflectUtil")
                    .error("In get object, IllegalAccessException in reflect $fieldName")
            }
            return null
        }

        /**
         * The alias check runs first, so an alias number that also starts with 000001 still gives
         * 3. Anything else, including null unless isAliasNumber accepts it, gives 1.
         */
        @JvmStatic
        fun getNumberType(number: String?): Int {
            return if (LogSanitizer.isAliasNumber(number)) {
                3
            } else if (number != null && number.startsWith("000001")) {
                4
            } else {
                1
            }
        }

        /**
         * Matching is exact and case sensitive; null and every other address give 1.
         */
        @JvmStatic
        fun getSenderType(senderAddress: String?): Int {
            return if ("ipmessage.a2p" == senderAddress) {
                4
            } else if ("rcs.im" == senderAddress) {
                3
            } else {
                1
            }
        }

        /**
         * True when the page was started into the other half of a split screen
         * (FLAG_ACTIVITY_LAUNCH_ADJACENT); a null intent is not.
         */
        @JvmStatic
        fun isSplitScreenIntent(intent: Intent?): Boolean {
            return intent != null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT) != 0
        }

        /**
         * Lowercases the default locale's language tag and maps it by prefix to one of a fixed set
         * of tags, with en-us as the fallback. A zh tag needs a script subtag: zh-Hant-HK gives
         * zh-hk, any other Hant tag gives zh-tw, and zh-Hans-CN gives zh-cn. zh-CN, which has no
         * script subtag, falls back to en-us.
         */
        @JvmStatic
        fun getLocaleTag(): String? {
            val result: String?
            val languageTag: String = Locale.getDefault().toLanguageTag().lowercase(Locale.getDefault())
            result = if (languageTag.startsWith("ug")) {
                "ug-cn"
            } else if (languageTag.startsWith("bo")) {
                "bo-cn"
            } else if (languageTag.startsWith("en")) {
                "en-us"
            } else if (languageTag.startsWith("zh")) {
                if (languageTag.contains("hans")) {
                    "zh-cn"
                } else if (languageTag.contains("hant")) {
                    if (languageTag.endsWith("hk")) "zh-hk" else if (languageTag.endsWith("tw")) "zh-tw" else "zh-tw"
                } else {
                    "en-us"
                }
            } else {
                "en-us"
            }
            return result
        }

        /**
         * Nulls indexes from fromIndex up to but not including toIndex. Equal bounds clear
         * nothing, and out-of-range bounds throw ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }
    }
}
