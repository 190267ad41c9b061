package unnamed;

/**
 * The "reducedTrie" dictionary format, a double-array trie, big-endian: the type text, version,
 * longest and shortest key length, strict flag, cell count and the offsets of the base cells, the
 * check cells and the tail codes.
 */
public final class ReducedTrieFormat {
    public ReducedTrieHeader header;
    public ReducedTrieCodec codec;
    /** The check cells: the parent node of each cell. */
    public NodeTable nodes = new NodeTable();
    /** The base cells: where a node's children start, or -tail position, or 0 at a key end. */
    public NodeTable bases = new NodeTable();
    /** Codes of key ends stored outside the cells. */
    public NodeTable tails = new NodeTable();

    public static final class ReducedTrieHeader {
        public static final int typeLength = 11;

        public String type;
        public int version;
        public int maxKeyLength;
        public int minKeyLength;
        public boolean strict;
    }

    public static final class NodeTable {
        public int count;
        public int offset;
    }

    /**
     * How keys become codes (TrieCodec): chars shifted by CHAR_BASE, then the terminator.
     */
    public static final class ReducedTrieCodec {
        public final int charBase = TrieCodec.CHAR_BASE;
        public final int terminator = TrieCodec.TERMINATOR;
    }
}
