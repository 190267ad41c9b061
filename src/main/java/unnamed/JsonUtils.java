/*
 * Wraps one shared Gson instance for parsing and serializing. Parsing returns null for empty input
 * and for any parse error, which is logged instead of thrown; serializing has no such guard.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Json工具类
 */
public final class JsonUtils {
    public static volatile Gson gson = new GsonBuilder().create();

    /**
     * fromJson.
     *
     * @param json  json
     * @param clz   Class<?>
     * @return T
     */
    public static <T> T fromJson(final String json, final Class<T> clz) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so neither reaches
        // Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            t = gson.fromJson(json, clz);
        } catch (final Exception e) {
            // The error is only logged; callers see null and cannot tell a parse failure from an
            // empty input.
            Logger2.log("JsonUtils", "Json Exception = " + e.getMessage());
        }
        return t;
    }

    /**
     * 转成json字符串.
     *
     * @param o Object
     * @return String
     */
    public static String toJson(final Object o) {
        // Unlike fromJson, exceptions from serialization propagate to the caller.
        return gson.toJson(o);
    }

}
