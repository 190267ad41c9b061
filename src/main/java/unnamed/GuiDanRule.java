package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A named rule text of the GuiDan config; "@key@" in an extract rule is replaced by its value.
 */
public final class GuiDanRule {
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
}
