package unnamed;

/**
 * Where ItemActions.dispatch finds the action items of a server answer: the keys under the
 * answer's "menus" that hold item arrays (none: "menus" is the array), and the key of an item's
 * children.
 */
public final class DataConfig {
    /** Scene button answers: "menus" is the array of buttons, which have no children. */
    public static final DataConfig DEFAULT = new DataConfig(new String[0], null);

    public final String[] keys;
    public final String childKey;

    public DataConfig(String[] keys, String childKey) {
        this.keys = keys;
        this.childKey = childKey;
    }
}
