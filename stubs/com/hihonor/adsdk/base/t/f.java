package com.hihonor.adsdk.base.t;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Reads a JSON array into a list; null when
 * the text is not one.
 */
public final class f {
    private f() {
    }

    public static <T> List<T> hnadsc(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
