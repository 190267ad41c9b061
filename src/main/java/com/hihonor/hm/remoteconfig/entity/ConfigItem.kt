/*
 * Maps one remote configuration entry to a row of the RemoteConfigs table, keyed by configKey. It
 * also carries a shared Gson that turns a JSON object into such an entry through a custom
 * deserializer.
 */
package com.hihonor.hm.remoteconfig.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

@Entity(tableName = "RemoteConfigs")
class ConfigItem(
    @PrimaryKey
    @ColumnInfo(name = "configKey")
    var key: String = "",
    @ColumnInfo(name = "configValue")
    var value: String = "",
    @ColumnInfo(name = "groupName")
    var groupName: String? = "" // 添加groupName字段（为了兼容）
) {

    companion object {
        private const val TAG = "ConfigValues"
        /**
         * Built once, on first use, and shared by callers such as ResponseBodyDeserializer.
         */
        val gson: Gson by lazy {
            Gson().newBuilder().registerTypeAdapter(
                ConfigItem::class.java, ConfigValueDeserializer()
            ).create()
        }

        internal class ConfigValueDeserializer : JsonDeserializer<ConfigItem> {
            override fun deserialize(
                json: JsonElement?, typeOfT: java.lang.reflect.Type?, context: JsonDeserializationContext?
            ): ConfigItem {
                return if (json is JsonObject) {
                    val obj = json.asJsonObject
                    // key and value are read as strings, so {"key":"a","value":5} gives value "5".
                    // A missing or JSON-null groupName becomes "".
                    ConfigItem(obj["key"].asJsonPrimitive.asString,
                        obj["value"].asJsonPrimitive.asString,
                        if (obj.has("groupName")) obj["groupName"].takeIf { it !is JsonNull }?.asJsonPrimitive?.asString
                            ?: "" else "")
                } else {
                    // Input that is not a JSON object, such as an array or a number, yields an
                    // item with an empty key and value.
                    ConfigItem()
                }
            }
        }
    }
}
