/*
 * Gson model of a keyword entry. name and stable are read from the JSON keys key and isStable, the
 * public fields map by their own names, and version is transient, so Gson skips it and it starts
 * at 1.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class KeyWord {
    @SerializedName("key")
    private String name;
    public String value;
    public String type;
    public int sortOrder;
    @SerializedName("isStable")
    private boolean stable;
    public transient int version = 1;

    public final String getName() {
        return this.name;
    }

    public final boolean isStable() {
        return this.stable;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setStable(final boolean stable) {
        this.stable = stable;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // The text shows only name and value; type, sortOrder, stable and version are left out.
        sb.append("KeyWord{name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", value='");
        sb.append(this.value);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
