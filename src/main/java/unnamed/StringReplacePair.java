package unnamed;

/**
 * A regex and what replaces its matches; also used for the complement of a value, where first is
 * the pattern to test and second the text to add.
 */
public final class StringReplacePair {
    public String first;
    public String second;

    public StringReplacePair() {
    }

    public StringReplacePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return first + "->" + second;
    }
}
