package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * Receives the action items of a server answer from ItemActions.dispatch and logs what the answer
 * offers: kind 0 scene buttons, kind 1 menu items.
 */
public final class ActionCallback implements Consumer<JsonObject> {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(JsonObject item) {
        String field = kind == 0 ? "action" : "type";
        JsonElement type = item.get(field);
        JsonElement name = item.has("name") ? item.get("name") : item.get("buttonText");
        Logger2.tag(kind == 0 ? "TedButton" : "TedMenu").debug("answer item " + field + ":"
            + (type == null ? "" : type.toString()) + " name:" + (name == null ? "" : name.toString()));
    }
}
