package unnamed;

/**
 * Checks on the text between two parsed spans.
 */
public final class TextRanges {
    /** Characters that may stand between a date and the time that belongs to it. */
    public static final String SEPARATORS = " \t,，、:：-~的";

    /**
     * True when source[from, to) is empty or holds only separator characters. An empty or reversed
     * range counts as separated; positions outside source do not.
     */
    public static boolean isSeparatorRange(int from, int to, String source) {
        if (source == null || from < 0 || to > source.length()) {
            return false;
        }
        for (int i = from; i < to; i++) {
            if (SEPARATORS.indexOf(source.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }
}
