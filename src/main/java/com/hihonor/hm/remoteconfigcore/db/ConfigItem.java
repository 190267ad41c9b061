/*
 * Holds one remote config entry as a key, a value and a group name, and parses such an entry from
 * JSON. The nested parser builds its Gson instance once, in a static initializer, with a custom
 * deserializer registered for ConfigItem. parse hands the text to Gson and falls back to an empty
 * item when Gson reports malformed JSON. The DAO read path uses the no-arg constructor plus the
 * setters instead, so its fields can end up null where the parser would produce empty strings.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import unnamed.ApiMarker;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

@ApiMarker
public class ConfigItem {
    private String groupName;
    private String key;
    private String value;

    /**
     * Every field starts as an empty string, not null.
     */
    public ConfigItem() {
        this("", "", "");
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ConfigItem(String key, String value, String groupName) {
        this.key = key;
        this.value = value;
        this.groupName = groupName;
    }

    public static class ConfigItemJsonParser {
        private static final String TAG = "ConfigValues";
        private static final Gson gson;

        static {
            // Built once when the class loads; the registered deserializer replaces Gson's
            // reflective field mapping for ConfigItem.
            Gson baseGson = new Gson();
            GsonBuilder gsonBuilder = baseGson.newBuilder();
            gsonBuilder.registerTypeAdapter(ConfigItem.class, new ConfigItemDeserializer());
            gson = gsonBuilder.create();
        }

        /**
         * Text that is not valid JSON, such as a truncated object, returns the default empty item.
         * A null or empty string makes Gson return null instead.
         */
        public static ConfigItem parse(String json) {
            ConfigItem configItem = new ConfigItem();
            try {
                return gson.fromJson(json, ConfigItem.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "Json parsing exception", e);
                return configItem;
            }
        }

        public static class ConfigItemDeserializer implements JsonDeserializer<ConfigItem> {
            private ConfigItemDeserializer() {
            }

            @Override
            public ConfigItem deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                // Null, JSON null, arrays and primitives all produce an empty item rather than an
                // error.
                if (jsonElement == null || (jsonElement instanceof JsonNull)) {
                    return new ConfigItem();
                }
                if (!(jsonElement instanceof JsonObject)) {
                    return new ConfigItem();
                }
                JsonElement jsonObject = jsonElement.getAsJsonObject();
                // getAsString also accepts numbers and booleans. For example, an object with key
                // "k" and value 5 and no groupName yields ("k", "5", "").
                String key = jsonObject.getAsJsonObject().get("key").getAsString();
                String value = jsonObject.getAsJsonObject().get("value").getAsString();
                // A missing or JSON-null groupName falls back to an empty string
                String groupName = "";
                if (jsonObject.getAsJsonObject().has("groupName")) {
                    JsonElement groupNameElement = jsonObject.getAsJsonObject().get("groupName");
                    if (!(groupNameElement instanceof JsonNull)) {
                        groupName = groupNameElement.getAsString();
                    }
                }
                return new ConfigItem(key, value, groupName);
            }
        }
    }
}
