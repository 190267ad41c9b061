/*
 * Keeps smart-SMS settings in a private SharedPreferences file, the app's default "_preferences"
 * file and Settings.Global, caching isEnhanceOpen and supportNetworkType in memory.
 * PrefsStore.init must run first, because it sets context and sp, which the other methods read,
 * and lateinit access before that throws. The enhance flag is reconciled with the global
 * "intelligent_message_enabled" value on each syncSmartSmsEnabled call, which the permission check
 * and the "smartsms_enhance" getters run first. The outer object's static methods forward to
 * PrefsStore for Java callers.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import java.io.File

object SmartSmsPrefs {
    private const val TAG = "SpHelper"

    /**
     * Set only by the first init call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context

    /**
     * The private "tedSpHelper" file; whether it is initialized decides whether init does
     * anything.
     */
    lateinit var sp: SharedPreferences

    /**
     * Cached copy of "a2p_msg_key_is_open_enhance" from the default preferences file, changed by
     * loadEnhanceFlag and syncSmartSmsEnabled.
     */
    @JvmField
    var isEnhanceOpen = false

    /**
     * Parsed from the text stored under "SUPPORT_NETWORK_TYPE", 1 when absent; init and putValue
     * write it under the PrefsStore lock.
     */
    @JvmField
    var supportNetworkType = 0

    /** The store, for Java callers: SmartSmsPrefs.helper.init(...), .isIpMsgEnabled() ... */
    @JvmField
    val helper = PrefsStore

    object PrefsStore {
        /**
         * Only the first call has an effect, since later calls find sp initialized and skip, even
         * with another context; the check sits inside the lock so two concurrent first calls
         * cannot both initialise.
         */
        fun init(context: Context) {
            synchronized(this) {
                if (!::sp.isInitialized) {
                    SmartSmsPrefs.context = context
                    sp = context.getSharedPreferences(
                        "tedSpHelper",
                        Context.MODE_PRIVATE
                    )

                    loadEnhanceFlag()

                    // The type is stored as text, so a non-numeric value makes toInt throw out of
                    // init after sp is already set.
                    val typeRaw = if (getPrefs().contains("SUPPORT_NETWORK_TYPE")) {
                        getPrefs().getString("SUPPORT_NETWORK_TYPE", "1") as String
                    } else {
                        "1"
                    }
                    val type = typeRaw.toInt()
                    // Same monitor as the outer block; the lock is reentrant, so this does not
                    // block.
                    synchronized(this) {
                        supportNetworkType = type
                    }
                }
            }
        }

        @JvmStatic
        fun loadEnhanceFlag() {
            val context1 = context
            val preferences = context1.getSharedPreferences(
                context1.packageName + "_preferences",
                Context.MODE_PRIVATE
            )
            isEnhanceOpen = preferences.getBoolean(
                "a2p_msg_key_is_open_enhance",
                false
            )
        }

        @Synchronized
        fun putValue(value: Any, key: String): SharedPreferences.Editor? {
            val editor: SharedPreferences.Editor = getPrefs().edit() ?: return null

            val editor2 = when (value) {
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is String -> {
                    // This key reloads isEnhanceOpen from the default preferences file and runs
                    // syncFromClone before the string is written; the string itself never sets the
                    // flag.
                    if (key == "linker_smart_message_enhance") {
                        loadEnhanceFlag()
                        syncFromClone()
                    } else if (key == "SUPPORT_NETWORK_TYPE") {
                        // Updates the cache before storing; non-numeric text throws
                        // NumberFormatException here, before anything is written.
                        val type = value.toInt()
                        synchronized(this) {
                            supportNetworkType = type
                        }
                    }
                    editor.putString(key, value)
                }

                else -> throw IllegalArgumentException("This type is not supported")
            }

            editor2.apply()
            return editor
        }

        @JvmStatic
        fun syncFromClone() {
            try {
                System.currentTimeMillis()
                val ctx = context
                val sp = File(
                    String.format("data/data/%s/", ctx.packageName) +
                            "shared_prefs"
                )

                val logPrefix = "syncSmartSmsEnableFromClone"
                // No matching files, or a null result when the path is not a directory, skips the
                // sync.
                val files = sp.list(RestoreFileFilter())
                if (!files.isNullOrEmpty()) {
                    var lastTime = 0L
                    for (fileName in files) {
                        var timeText = fileName.replace("restore_", "")
                        timeText = timeText.replace("data.xml", "")
                        // A name that is not digits after stripping throws NumberFormatException,
                        // caught below, so nothing is written.
                        val clonedAt = timeText.toLong()
                        if (clonedAt > lastTime) {
                            lastTime = clonedAt
                        }
                    }

                    if (System.currentTimeMillis() - lastTime < 2000L) {
                        val ctx2 = context
                        val resolver = ctx2.contentResolver
                        val settingsName = "intelligent_message_enabled"
                        val value = if (isEnhanceOpen) 1 else 0
                        Settings.Global.putInt(resolver, settingsName, value)
                        Logger2.info(TAG, "$logPrefix : $lastTime")
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "syncSmartSmsEnableFromClone error : $e")
            }
        }

        @Synchronized
        fun isSmartSmsAllowed(): Boolean {
            syncSmartSmsEnabled()

            if (!HonorUtil.isAdminUser2()) {
                Logger2.info(TAG, "is not admin User.")
                return false
            }
            if (UpdaterLog.isOverseas()) {
                Logger2.info(TAG, "sim card is overseas")
                return false
            }
            return isEnhanceOpen
        }

        @Synchronized
        fun syncSmartSmsEnabled(): Boolean {
            val resolver = context.contentResolver
            val state = Settings.Global.getInt(
                resolver,
                "intelligent_message_enabled",
                -1
            )
            if (state == 0 && isEnhanceOpen) {
                writeIsOpenEnhance2(false)
                writeManualCloseSmartSms2()
                isEnhanceOpen = false
                Logger2.info(TAG, "syncSmartSmsEnableFromOOBE : 0")
            } else if (state == 1 && !isEnhanceOpen) {
                writeIsOpenEnhance2(true)
                isEnhanceOpen = true
                Logger2.info(
                    TAG,
                    "syncSmartSmsEnableFromOOBE : 1"
                )
            }
            return isEnhanceOpen
        }

        @JvmStatic
        fun writeIsOpenEnhance2(isOpen: Boolean) {
            try {
                val context1 = context
                val preferences = context1.getSharedPreferences(
                    context1.packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
                preferences.edit()
                    .putBoolean(
                        "a2p_msg_key_is_open_enhance",
                        isOpen
                    )
                    .apply()
            } catch (e: Exception) {
                Logger2.tag(TAG).error("writeIsOpenEnhance() error.")
            }
        }

        @Synchronized
        fun isPersonalityRecommendEnabled(): Boolean {
            val context1 = context
            val resolver = context1.getContentResolver()
            val settingsName =
                "intelligent_message_personality_recommend_key"
            val state = Settings.Global.getInt(
                resolver,
                settingsName,
                -1
            ) == 1

            return state
        }

        /**
         * When the global value is unset (-1), seeds it from the smart-SMS state so later calls
         * read it directly; otherwise only 1 counts as enabled.
         */
        fun isIpMsgEnabled(): Boolean {
            val resolver = context.contentResolver
            val state = Settings.Global.getInt(
                resolver,
                "intelligent_message_ip_msg_enabled",
                -1
            )
            return if (state == -1) {
                val enabled = syncSmartSmsEnabled()
                setIpMsgEnabled(enabled)
                enabled
            } else {
                state == 1
            }
        }

        @JvmStatic
        fun writeManualCloseSmartSms2() {
            try {
                val context1 = context
                val preferences = context1.getSharedPreferences(
                    context1.packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
                preferences.edit()
                    .putBoolean(
                        "pref_key_manual_close_smart_switch",
                        true
                    )
                    .apply()
            } catch (e: Exception) {
                Logger2.tag(TAG).error("writeManualCloseSmartSms() error.")
            }
        }

        @Synchronized
        fun getBubbleStyle(): Int {
            val preferences = context.getSharedPreferences(
                context.getPackageName() +
                        "_preferences",
                Context.MODE_PRIVATE
            )
            return preferences.getInt("smartsms_bubble", 2)
        }

        @Synchronized
        fun setPushToken(pushToken: String) {
            putValue(pushToken, "push_token")
        }

        @JvmStatic
        fun getPushToken(): String {
            return if (getPrefs().contains("push_token")) {
                getPrefs().getString(
                    "push_token", ""
                ) as String
            } else {
                ""
            }
        }

        @Synchronized
        fun setShowedAgreementVersion() {
            putValue(
                20240515L,
                "showed_agreement_version"
            )
        }

        @Synchronized
        fun getShowedAgreementVersion(): Long {
            // -1 when the version has never been stored.
            return if (getPrefs().contains("showed_agreement_version")) {
                getPrefs().getLong(
                    "showed_agreement_version", -1L
                )
            } else {
                -1L
            }
        }

        @Synchronized
        fun setSignAgreementVersion() {
            putValue(
                20240515L, "sign_agreement_version"
            )
        }

        @Synchronized
        fun getSignAgreementVersion(): Long {
            return if (getPrefs().contains("sign_agreement_version")) {
                getPrefs().getLong(
                    "sign_agreement_version",
                    -1L
                )
            } else {
                -1L
            }
        }

        @JvmStatic
        fun getPrefs(): SharedPreferences {
            return sp
        }

        @Synchronized
        fun setPersonalization(enabled: Boolean) {
            putValue(enabled, "personalise")

            val resolver = context.contentResolver
            val value = if (enabled) 1 else 0
            Settings.Global.putInt(
                resolver,
                "intelligent_message_personality_recommend_key",
                value
            )
            if (!enabled) {
                val now = System.currentTimeMillis()
                putValue(
                    now,
                    "privacy_update_dialog_first_show_time_v2"
                )
                putValue(
                    now,
                    "privacy_update_dialog_last_show_time_v2"
                )
                // An Int, so putValue picks putInt.
                putValue(7, "privacy_update_dialog_next_show_day_v2")
            }
        }

        @Synchronized
        fun setIpMsgEnabled(enabled: Boolean) {
            val resolver = context.contentResolver
            val value = if (enabled) 1 else 0
            Settings.Global.putInt(
                resolver,
                "intelligent_message_ip_msg_enabled",
                value
            )
        }
    }

    @JvmStatic
    @Synchronized
    fun putValue(value: Any, key: String) {
        PrefsStore.putValue(value, key)
    }

    @JvmStatic
    fun getString2(key: String, defValue: String?): String? {
        // "smartsms_enhance" is answered from syncSmartSmsEnabled as "true" or "false", never from
        // sp; the int and long getters do the same with 1 or 0.
        return if ("smartsms_enhance" == key) {
            PrefsStore.syncSmartSmsEnabled().toString()
        } else {
            PrefsStore.getPrefs().getString(key, defValue)
        }
    }

    @JvmStatic
    fun getInt2(key: String, defValue: Int): Int {
        return if ("smartsms_enhance" == key) {
            if (PrefsStore.syncSmartSmsEnabled()) 1 else 0
        } else {
            if (PrefsStore.getPrefs().contains(key)) PrefsStore.getPrefs().getInt(key, defValue) else defValue
        }
    }

    @JvmStatic
    @Synchronized
    fun setPushToken(pushToken: String) {
        PrefsStore.setPushToken(pushToken)
    }

    @JvmStatic
    fun getPushToken(): String {
        return PrefsStore.getPushToken()
    }

    @JvmStatic
    @Synchronized
    fun setShowedAgreementVersion() {
        PrefsStore.setShowedAgreementVersion()
    }

    @JvmStatic
    @Synchronized
    fun setSignAgreementVersion() {
        PrefsStore.setSignAgreementVersion()
    }

    @JvmStatic
    @Synchronized
    fun getSupportNetworkType(): Int {
        synchronized(PrefsStore) {
            return supportNetworkType
        }
    }

    @JvmStatic
    fun getLong2(key: String): Long {
        return if ("smartsms_enhance" == key) {
            if (PrefsStore.syncSmartSmsEnabled()) 1L else 0L
        } else {
            // 0 when the key is absent.
            if (PrefsStore.getPrefs().contains(key)) PrefsStore.getPrefs()
                .getLong(key, 0) else 0
        }
    }

    @JvmStatic
    fun isIpMsgEnabled(): Boolean {
        return PrefsStore.isIpMsgEnabled()
    }

    @JvmStatic
    fun isIpMsgSupported(): Boolean {
        val enabled = PrefsStore.isIpMsgEnabled()
        return if (!enabled) false else {
            if (!PrefsStore.isSmartSmsAllowed()) false else {
                if (RcsUtils.isSupported()) true else {
                    Logger2.tag(TAG).error("is not support rcs service")
                    false
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun isSmartSmsEnabled(): Boolean {
        return PrefsStore.syncSmartSmsEnabled()
    }

    @JvmStatic
    @Synchronized
    fun isSmartSmsAllowed(): Boolean {
        return PrefsStore.isSmartSmsAllowed()
    }
}
