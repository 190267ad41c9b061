/*
 * Holds one channel's data, filled by Gson through the aliased JSON keys, plus fields that are set
 * only locally. Its checks for age, verification, VIP status and logo read these fields. Age is
 * measured from timestamp, which defaults to when the object is built.
 */
package com.calrorix.sms.model

import java.util.concurrent.TimeUnit
import com.google.gson.annotations.SerializedName as FieldAlias

data class TedChannel(
    @FieldAlias("phone")
    val number: String,
    @FieldAlias("name")
    val name: String? = null,
    @FieldAlias("logo")
    var logo: String? = null,
    @FieldAlias("shop_id")
    val shopId: String? = null,
    @FieldAlias("expires")
    var expires: Long = 0,
    @FieldAlias("isVip")
    val vip: Int = 0,
    @FieldAlias("vipUrl")
    val vipPage: String? = null,
    @FieldAlias("vipH5")
    val bgUrl: String? = null,
    @FieldAlias("flag")
    var flag: Int = 0,
    @FieldAlias("timestamp")
    var timestamp: Long = System.currentTimeMillis(),
    var bitmap: Long = 0L,
    var logoPath: String ="",
    private var isBlock: Boolean = false,
    var serviceDesc: String = "",
    var telecomNum: String =""
) {
    companion object {
        /**
         * Given in seconds, so 8 * 60 * 60 = 28800; isExpires uses it when expires is 0.
         */
        const val DEFAULT_EXPIRES_SECONDS = 8 * 60 * 60L // default 8 hr

        /**
         * The one instance that every emptyChannel call returns.
         */
        private val EMPTY = TedChannel("")

        @JvmStatic
        fun createChannel(number: String, name: String?): TedChannel {
            return TedChannel(number, name)
        }

        @JvmStatic
        fun createEmptyChannel(number: String): TedChannel {
            return TedChannel(number)
        }

        @JvmStatic
        fun emptyChannel() = EMPTY

        const val DATA_VALID = 0

        const val DATA_INVALID = -1
    }

    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * leave it out.
     */
    @Volatile
    var refreshTimes = 0


    fun verified(): Boolean {
        // Needs a non-empty name and a flag of 0; any other flag value fails.
        return name != null && name.isNotEmpty() && flag == 0
    }

    fun incRefreshTimes() {
        ++refreshTimes
    }

    fun isBlock() = isBlock

    /**
     * Uses the non-short-circuit or, so both sides are always evaluated; true when the number is
     * empty or the name is null or empty.
     */
    fun isEmpty() = number.isEmpty() or (name.isNullOrEmpty() == true)

    /**
     * 判断频道是否过期
     */
    fun isExpires(): Boolean {
        // A negative expires means the channel never expires.
        if (expires < 0) return false
        val expired = if (expires == 0L) DEFAULT_EXPIRES_SECONDS else expires
        val past = System.currentTimeMillis() - timestamp
        // For example, with expires 0 and a timestamp 10 hours old, 36000 s > 28800 gives true;
        // toSeconds truncates partial seconds.
        return TimeUnit.MILLISECONDS.toSeconds(past) > expired
    }

    /**
     * 判断频道是否为新建（100 毫秒内）
     */
    fun isNew(): Boolean {
        // A timestamp in the future gives a negative difference, which also counts as new.
        return System.currentTimeMillis() - timestamp <= 100L
    }

    /**
     * 判断频道是否为 VIP 频道
     */
    fun isVip() = vip == 1 && !logo.isNullOrEmpty() && !vipPage.isNullOrEmpty()

    /**
     * 是否有logo
     */
    fun hasLogo() = logo.isNullOrEmpty()?.not() == true
            && name.isNullOrEmpty()?.not() == true && flag == 0

    fun setBlock(block: Boolean) {
        isBlock = block
    }


}
