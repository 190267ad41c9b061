/*
 * Converts the JSON body of a config request into a ConfigResponseBody, reading code, msg, version
 * and the data array. Each array element goes through ConfigItem.gson. On any exception it returns
 * the fields read so far with an empty item list.
 */
package com.hihonor.hm.remoteconfig.gson

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import com.google.gson.JsonParseException

class ResponseBodyDeserializer : JsonDeserializer<ConfigResponseBody> {
    override fun deserialize(
        json: JsonElement?, typeOfT: java.lang.reflect.Type?, context: JsonDeserializationContext?
    ): ConfigResponseBody {
        // These are declared outside the try so the catch can return whatever was parsed before
        // the failure. For example, a body with "code":200 but no "msg" ends with statusCode 200,
        // message "", version -1 and no items.
        var statusCode = -1
        var version = -1
        var statusMessage = ""
        var configItems: List<ConfigItem> = emptyList()
        return try {
            val resultObj = json as JsonObject
            statusCode = resultObj["code"].asInt
            statusMessage = resultObj["msg"].asString
            // 缺少 version 时为 0，version 为 null 时保留默认值
            version = resultObj["version"]?.let { if (it !is JsonNull) it.asInt else version } ?: 0
            configItems = kotlin.run {
                val jsonElement = resultObj["data"]
                // A missing "data" key makes jsonElement null and throws here. The outer catch
                // then keeps code, msg and version.
                if (jsonElement.isJsonNull || jsonElement.isJsonObject) {
                    return@run emptyList<ConfigItem>()
                }
                val configItems = arrayListOf<ConfigItem>()
                // Only an array yields items. A primitive such as a string under "data" falls to
                // the else branch and gives an empty list.
                when (jsonElement) {
                    is JsonArray -> {
                        // An element failing with JsonParseException becomes a default item, so the list stays the
                        // length of the array. Any other exception goes to the outer catch and
                        // empties the whole list.
                        jsonElement.forEach {
                            configItems.add(
                                try {
                                    // Each element is written back to a string and parsed with
                                    // ConfigItem.gson, so ConfigItem's own deserializer applies.
                                    ConfigItem.gson.fromJson(
                                        it.toString(), ConfigItem::class.java
                                    )
                                } catch (e: JsonParseException) {
                                    Log.e("ConfigValues", "Json parsing exception", e)
                                    ConfigItem()
                                }
                            )
                        }
                    }
                    else -> {}
                }
                configItems
            }
            ConfigResponseBody(statusCode, statusMessage, configItems, version)
        } catch (e: Exception) {
            Log.e("ResponseBodyDeserialize", "deserialize parse error", e)
            ConfigResponseBody(statusCode, statusMessage, emptyList(), version)
        }
    }
}
