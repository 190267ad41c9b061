package unnamed;

import org.json.JSONObject;

public final class JsonPayload {
    public final String tag;
    public final JSONObject json;

    /**
     * The JSON comes first, then the tag; neither is copied.
     */
    public JsonPayload(JSONObject json, String str) {
        this.tag = str;
        this.json = json;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final String getTag() {
        return this.tag;
    }
}
