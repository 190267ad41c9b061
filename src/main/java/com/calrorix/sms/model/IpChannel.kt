/*
 * Holds one channel record that Gson fills through the field-level serialized names; bitmap,
 * logoPath and refreshTimes carry no serialized name. Companion factories build records, and the
 * predicates judge a record by whether name, logo or vipPage are non-empty, whether flag is 0, and
 * how old timestamp is against expires. Equality and hashing cover the twelve constructor fields.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias
import java.util.concurrent.TimeUnit

data class IpChannel(
    @field:FieldAlias("serviceId") val serviceId: String,
    @field:FieldAlias("name") val name: String? = null,
    @field:FieldAlias("logo") val logo: String? = null,
    @field:FieldAlias("expires") val expires: Long = 0L,
    @field:FieldAlias("shop_id") val shopId: String? = null,
    @field:FieldAlias("isVip") val vip: Int = 0,
    @field:FieldAlias("vipUrl") val vipPage: String? = null,
    @field:FieldAlias("vipH5") val bgUrl: String? = null,
    @field:FieldAlias("flag") var flag: Int = 0,
    @field:FieldAlias("timestamp") var timestamp: Long = System.currentTimeMillis(),
    var bitmap: Long = 0L,
    var logoPath: String = ""
) {

    companion object {

        @JvmStatic
        fun createChannel(
            serviceId: String,
            name: String?,
            logo: String?,
            expires: Long,
        ): IpChannel {
            // Only serviceId is named; name, logo and expires follow in constructor order, so the
            // other fields keep their defaults and timestamp is the creation time.
            return IpChannel(serviceId = serviceId, name, logo, expires)
        }

        /**
         * 构造一个空的IP资料.
         */
        @JvmStatic
        fun createEmptyChannel(serviceId: String): IpChannel {
            return IpChannel(serviceId = serviceId)
        }

        /**
         * emptyChannel hands back this same instance on every call; its empty serviceId makes
         * isEmpty true.
         */
        private val EMPTY = IpChannel(serviceId = "")

        @JvmStatic
        fun emptyChannel(): IpChannel = EMPTY

        /**
         * Seconds, 28800, used by isExpires when expires is 0.
         */
        const val DEFAULT_EXPIRES_SECONDS = 8 * 60 * 60L //默认8小时

        const val DATA_VALID = 0
        const val DATA_INVALID = -0x01
    }

    /**
     * Declared in the body, so it stays out of the constructor, equals, hashCode and toString.
     */
    @Volatile
    var refreshTimes = 0

    @JvmName("incRefreshTimes")
    fun incRefreshTimes() {
        ++refreshTimes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IpChannel) return false

        if (serviceId != other.serviceId) return false
        if (name != other.name) return false
        if (logo != other.logo) return false
        if (expires != other.expires) return false
        if (shopId != other.shopId) return false
        if (vip != other.vip) return false
        if (vipPage != other.vipPage) return false
        if (bgUrl != other.bgUrl) return false
        if (flag != other.flag) return false
        if (timestamp != other.timestamp) return false
        if (bitmap != other.bitmap) return false
        if (logoPath != other.logoPath) return false

        return true
    }

    fun hasLogo(): Boolean {
        return logo.isNullOrEmpty().not() && name.isNullOrEmpty().not() && flag == 0
    }

    fun isEmpty(): Boolean {
        // A record without a name counts as empty even when serviceId and logo are set.
        return (serviceId.isEmpty() || name.isNullOrEmpty())
    }


    /**
     * 是否过期
     */
    fun isExpires(): Boolean {
        // A negative expires means the record never expires.
        if (expires < 0) {
            return false
        }
        val innerExpires = if (expires == 0L) DEFAULT_EXPIRES_SECONDS else expires
        val we = System.currentTimeMillis() - timestamp
        // Example: expires 0 and a timestamp nine hours old gives 32400 seconds, above 28800, so
        // true; at exactly 28800 seconds the strict comparison still returns false.
        return TimeUnit.MILLISECONDS.toSeconds(we) > innerExpires
    }

    fun isNew(): Boolean {
        // True only within 100 ms of timestamp, such as right after construction with the default
        // timestamp.
        val timeFlag = (System.currentTimeMillis() - timestamp) <= 100L
        return timeFlag
    }

    fun isVip(): Boolean {
        // vip must be exactly 1, and logo and vipPage must both be non-empty.
        return vip == 1 && logo.isNullOrEmpty()
            .not() && vipPage.isNullOrEmpty()
            .not()
    }

    fun verified(): Boolean {
        return name.isNullOrEmpty().not() && flag == 0
    }

    /**
     * Folds the same fields that equals compares, with null strings counted as 0, so equal records
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + expires.hashCode()
        result = 31 * result + (shopId?.hashCode() ?: 0)
        result = 31 * result + vip.hashCode()
        result = 31 * result + (vipPage?.hashCode() ?: 0)
        result = 31 * result + (bgUrl?.hashCode() ?: 0)
        result = 31 * result + flag.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + bitmap.hashCode()
        result = 31 * result + logoPath.hashCode()
        return result
    }


    override fun toString(): String {
        return "IpChannel(serviceId=$serviceId, name=$name, logo=$logo, expires=$expires, shopId=$shopId, vip=$vip, vipPage=$vipPage, bgUrl=$bgUrl, flag=$flag, timestamp=$timestamp, bitmap=$bitmap, logoPath=$logoPath)"
    }
}
