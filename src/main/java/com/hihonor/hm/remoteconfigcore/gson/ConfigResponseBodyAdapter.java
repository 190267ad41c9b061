/*
 * Converts a remote config JSON response into a ConfigResponseBody for Gson. It reads the required
 * code and msg fields and an optional version, then turns each element of the data array back into
 * JSON text for ConfigItem's own parser.
 */
package com.hihonor.hm.remoteconfigcore.gson;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * {@link JsonDeserializer} implementation for {@link ConfigResponseBody}
 */
public class ConfigResponseBodyAdapter implements JsonDeserializer<ConfigResponseBody> {

    @Override
    public ConfigResponseBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // The response must carry code and msg, because get returns null for an absent key and the
        // getAs call then throws.
        int code = jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();
        int version;
        // A missing or JSON null version becomes 0, so {"code":0,"msg":"ok"} yields version 0 and
        // an empty item list.
        if (jsonObject.has("version")
                && !(jsonObject.get("version") instanceof JsonNull)) {
            version = jsonObject.get("version").getAsInt();
        } else {
            version = 0;
        }
        List<ConfigItem> configItemList = new ArrayList<>();
        JsonElement configItemArray = jsonObject.get("data");
        // If data is absent, null or not an array, the list stays empty rather than null.
        if (configItemArray != null && configItemArray instanceof JsonArray) {
            JsonArray elementsJsonArray = configItemArray.getAsJsonArray();
            for (JsonElement jsonElement : elementsJsonArray) {
                configItemList.add(ConfigItem.ConfigItemJsonParser.parse(jsonElement.toString()));
            }
        }
        return new ConfigResponseBody(code, msg, configItemList, version);
    }
}
