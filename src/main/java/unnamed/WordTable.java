package unnamed;

/**
 * Words that may follow a station name: a direction, "站" or both.
 */
public final class WordTable {
    public static final String[] entries = {"东", "西", "南", "北", "站", "东站", "西站", "南站", "北站"};
}
