package com.hihonor.adsdk.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import com.hihonor.adsdk.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Honor ad SDK's JSON helper, on gson.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Parses a JSON array into a list of the given element type; bad or empty input gives an empty
     * list.
     */
    public static <T> List<T> toList(String json, Class<T> elementType) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, elementType).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            LogUtil.warn("JsonUtil", "toList error: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
