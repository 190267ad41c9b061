package unnamed;

/**
 * The "bsdict" dictionary format, big-endian: the type text, version, entry count, entry size and
 * the longest and shortest key length, then the entries sorted by key hash (hash, string offset,
 * string length), then the UTF-8 keys. An instance is one entry found by BsTrieLoader.
 */
public final class BsDictFormat {
    public static final Layout layout = new Layout();
    /** Where the first entry starts. */
    public static final int entryOffset = 26;
    public static final int ENTRY_SIZE = 12;

    public final int hash;
    public final int offset;
    public final int length;
    public final String word;

    public BsDictFormat(int hash, int offset, int length, String word) {
        this.hash = hash;
        this.offset = offset;
        this.length = length;
        this.word = word;
    }

    public static final class Layout {
        public final int versionOffset = BsDictHeader.typeLength;
        public final int countOffset = versionOffset + 4;
        public final int entrySizeOffset = countOffset + 4;
        public final int maxLengthOffset = entrySizeOffset + 4;
        public final int minLengthOffset = maxLengthOffset + 4;
    }

    public static final class BsDictHeader {
        public static final int typeLength = 6;

        public String type;
        public int version;
        public int count;
        public int entrySize;
        public int maxLength;
        public int minLength;
    }
}
