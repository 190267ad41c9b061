package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.json.JSONObject;

/**
 * Reads the items of card buttons and menus: the data of one action, and the action items of a
 * server answer (walked by dispatch along a DataConfig).
 */
public final class ItemActions {

    private ItemActions() {
    }

    /**
     * The trimmed value under key ("" when absent). msgType is the message type the item came
     * with (1 SMS, 3 RCS, 4 IP message) and is logged when the value is missing.
     */
    public static String getActionData(JSONObject json, String key, int msgType) {
        String value = json == null ? "" : json.optString(key).trim();
        if (value.isEmpty()) {
            Logger2.tag("TedDoAction").warn("action data " + key + " is empty, msgType:" + msgType);
        }
        return value;
    }

    /** The link of an action (open URL): its data under key. */
    public static String buildUrl(JSONObject json, String key, int msgType) {
        return getActionData(json, key, msgType);
    }

    /**
     * Hands each action item of data to callback: data's "menus" (or data itself) holds, under each
     * of config's keys (or directly, with no keys), an array of items; the items under an item's
     * child key follow their parent.
     */
    public static void dispatch(JsonElement data, DataConfig config, Consumer<JsonObject> callback) {
        if (data == null || !data.isJsonObject() || config == null || callback == null) {
            return;
        }
        JsonObject root = data.getAsJsonObject();
        JsonElement menus = root.has("menus") ? root.get("menus") : root;
        if (config.keys == null || config.keys.length == 0) {
            dispatchArray(menus, config.childKey, callback);
            return;
        }
        if (!menus.isJsonObject()) {
            return;
        }
        for (String key : config.keys) {
            dispatchArray(menus.getAsJsonObject().get(key), config.childKey, callback);
        }
    }

    private static void dispatchArray(JsonElement element, String childKey, Consumer<JsonObject> callback) {
        if (element == null || !element.isJsonArray()) {
            return;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            if (!item.isJsonObject()) {
                continue;
            }
            JsonObject action = item.getAsJsonObject();
            callback.accept(action);
            if (!TextUtils.isEmpty(childKey)) {
                dispatchArray(action.get(childKey), null, callback);
            }
        }
    }

    /** Adds the item to out when the predicate accepts it. */
    public static void filterActions(JsonObject item, List<JsonObject> out, Predicate<JsonObject> predicate) {
        if (item != null && predicate.test(item)) {
            out.add(item);
        }
    }

    /** Adds the item to out when its "type" (menus) or "action" (buttons) equals type. */
    public static void collectActions(JsonObject item, String type, ArrayList<JsonObject> out) {
        if (item == null || type == null) {
            return;
        }
        JsonElement itemType = item.has("type") ? item.get("type") : item.get("action");
        if (itemType != null && itemType.isJsonPrimitive() && type.equalsIgnoreCase(itemType.getAsString())) {
            out.add(item);
        }
    }
}
