/*
 * Converts an error response body into a FailureInfo with HTTP code 0, taking the service code
 * from code and the text from message.
 */
package com.hihonor.hm.remoteconfigcore.gson;

import com.hihonor.hm.remoteconfigcore.net.FailureInfo;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FailureInfoAdapter implements JsonDeserializer<FailureInfo> {
    @Override
    public FailureInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            int serviceCode = jsonObject.get("code").getAsInt();
            String message = jsonObject.get("message").getAsString();
            return new FailureInfo(0, serviceCode, message, null);
        } catch (Exception e) {
            // Any malformed body, such as a non-object or one lacking code or message, falls back
            // to -1, -1 and "Network Error".
            return new FailureInfo(-1, -1, "Network Error", null);
        }

    }
}
