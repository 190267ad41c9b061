package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A loaded "reducedTrie" dictionary; Dispatcher walks its cells.
 */
public final class ReducedTrieDict {
    public static final int VERSION_OFFSET = ReducedTrieFormat.ReducedTrieHeader.typeLength;

    public byte[] data;
    public boolean loaded;
    public ReducedTrieFormat format;

    /**
     * Reads the header and the table positions; false when the type does not match or a table
     * lies outside the data.
     */
    public boolean loadFromBytes(byte[] bytes) throws Exception {
        if (bytes == null || bytes.length < VERSION_OFFSET + 36) {
            return false;
        }
        ReducedTrieFormat.ReducedTrieHeader header = format.header;
        header.type = new String(bytes, 0, ReducedTrieFormat.ReducedTrieHeader.typeLength, StandardCharsets.UTF_8);
        if (!"reducedTrie".equals(header.type)) {
            return false;
        }
        int pos = VERSION_OFFSET;
        header.version = TrieCodec.readInt(bytes, pos);
        header.maxKeyLength = TrieCodec.readInt(bytes, pos + 4);
        header.minKeyLength = TrieCodec.readInt(bytes, pos + 8);
        header.strict = TrieCodec.readInt(bytes, pos + 12) != 0;
        int cells = TrieCodec.readInt(bytes, pos + 16);
        format.bases.count = cells;
        format.bases.offset = TrieCodec.readInt(bytes, pos + 20);
        format.nodes.count = cells;
        format.nodes.offset = TrieCodec.readInt(bytes, pos + 24);
        format.tails.offset = TrieCodec.readInt(bytes, pos + 28);
        format.tails.count = TrieCodec.readInt(bytes, pos + 32);
        if (cells < 0 || !fits(bytes, format.bases) || !fits(bytes, format.nodes) || !fits(bytes, format.tails)) {
            return false;
        }
        data = bytes;
        return true;
    }

    public static boolean fits(byte[] bytes, ReducedTrieFormat.NodeTable table) {
        return table.offset >= 0 && table.count >= 0 && table.offset + (long) table.count * 4 <= bytes.length;
    }

    public boolean isStrictMode() {
        return format != null && format.header != null && format.header.strict;
    }

    /** The base cell of a node. */
    public int cellAt(int node) {
        return TrieCodec.readInt(data, format.bases.offset + node * 4);
    }

    /**
     * True when codes from index from on equal the tail codes starting at position.
     */
    public boolean matchTail(int[] codes, int position, int from) {
        ReducedTrieFormat.NodeTable tails = format.tails;
        for (int i = from; i < codes.length; i++) {
            int at = position + (i - from);
            if (at >= tails.count || TrieCodec.readInt(data, tails.offset + at * 4) != codes[i]) {
                return false;
            }
        }
        return true;
    }
}
