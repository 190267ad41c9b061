/*
 * Turns a JSON error body into a FailureInfo. serviceCode comes from "code" and message from
 * "message", with httpCode 0 and no exception.
 */
package com.hihonor.hm.remoteconfig.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import java.lang.reflect.Type

internal class FailureInfoDeserializer : JsonDeserializer<FailureInfo> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): FailureInfo {
        return try {
            val resultObj = json as JsonObject
            FailureInfo(0, resultObj["code"].asInt, resultObj["message"].asString, null)
        } catch (e: Exception) {
            // Any failure, such as a body that lacks "code", sets both codes to -1.
            FailureInfo(-1, -1, "Network Error", null)
        }
    }
}
