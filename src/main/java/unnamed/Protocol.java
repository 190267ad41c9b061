package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Menu answer of the number service, read by Gson: status 5 means the menu is unchanged and the
 * stored one is kept, type is the menu type, and data is the menu itself as raw JSON (the answer's
 * "menus"). The whole object is what gets stored as the menu's JSON, which the menu reads back
 * under "menus".
 */
public final class Protocol {
    public int status;
    public int type;
    @SerializedName("menus")
    public JsonElement data;
}
