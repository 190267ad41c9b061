package unnamed;

/**
 * An entry a trie matched in a text: its code (type), an optional parameter index and the span
 * [start, end) of the text.
 */
public final class Token {
    public final int type;
    public final int param;
    public final int start;
    public final int end;
    public final String sequence;

    public Token(int type, int param, int start, int end, String sequence) {
        this.type = type;
        this.param = param;
        this.start = start;
        this.end = end;
        this.sequence = sequence;
    }

    public String text() {
        return sequence.substring(start, end);
    }

    @Override
    public String toString() {
        return text() + "[" + type + "," + start + "," + end + "]";
    }
}
