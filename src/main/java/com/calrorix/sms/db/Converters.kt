/*
 * Converts IpCallbackInfo, LinkSpec lists, AimTpl and TedCard to and from JSON text through the
 * shared gson instance. The nullable converters return null for null input. Only the
 * IpCallbackInfo and TedCard readers catch parse failures, log them under TAG and return null; the
 * other readers let Gson exceptions reach the caller.
 */
package com.calrorix.sms.db

import com.calrorix.sms.links.LinkSpec
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.model.IpCallbackInfo
import com.calrorix.sms.model.TedCard
import com.calrorix.sms.model.gson
import unnamed.Logger2
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 各种实体 <-> Json 的转换器
 */
class Converters {
    companion object {
        private const val TAG = "Converters"

        /**
         * The TypeToken keeps the List<LinkSpec> element type that erasure would drop, so Gson
         * builds LinkSpec items rather than maps.
         */
        val linkSpecType: Type = object : TypeToken<List<LinkSpec>>() {}.type
    }

    /**
     * This is a member extension, so it can be called only with a Converters instance in scope.
     */
    fun String.toIpCallbackInfo(): IpCallbackInfo? = runCatching {
        gson.fromJson(this, IpCallbackInfo::class.java)
    }.onFailure {
        Logger2.logFailure("jsonToIpCallback() error: ", it, Logger2.forTag(TAG))
    }.getOrNull()

    fun IpCallbackInfo.toJson(): String = gson.toJson(this)

    fun jsonToLinkSpec(s: String?): List<LinkSpec>? = s?.let {
        gson.fromJson<List<LinkSpec>>(it, linkSpecType)
    }

    fun linkSpecToJson(origObj: List<LinkSpec>?):String? = origObj?.let { gson.toJson(it) }

    fun jsonToAimForm(s: String?): AimTpl? = s?.let {
        gson.fromJson(it, AimTpl::class.java)
    }

    fun aimFormToJson(origObj: AimTpl?): String? = origObj?.let {
        gson.toJson(it)
    }

    fun jsonToCard(s: String?): TedCard? = s?.let {
        try {
            gson.fromJson(it, TedCard::class.java)
        } catch (e: Exception) {
            Logger2.logError("jsonToCard() error: ", e, Logger2.forTag(TAG))
            null
        }
    }

    fun cardToJson(origObj: TedCard?): String? = origObj?.let {
        gson.toJson(it)
    }

}
