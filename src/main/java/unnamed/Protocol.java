package unnamed;

import com.google.gson.JsonElement;

/**
 * Menu answer of the number service, read by Gson: status 5 means the menu is unchanged and the
 * stored one is kept, type is the menu type, and data is the menu itself as raw JSON. The whole
 * object is what gets stored as the menu's JSON.
 */
public final class Protocol {
    public int status;
    public int type;
    public JsonElement data;
}
