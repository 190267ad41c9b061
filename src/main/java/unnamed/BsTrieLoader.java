package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A loaded "bsdict" dictionary: data holds the file, index where its entries are.
 */
public final class BsTrieLoader {
    public byte[] data;
    public boolean loaded;
    public boolean valid;
    public BsDictFormat.BsDictHeader header;
    public Index index = new Index();

    public static final class Index {
        public int entrySize = BsDictFormat.ENTRY_SIZE;
        /** Index of the last entry; -1 when there is none. */
        public int lastIndex = -1;
    }

    /**
     * Reads the header and checks that the entries and keys lie in the data. Returns false for
     * another format or a damaged file.
     */
    public boolean parse(byte[] bytes) throws Exception {
        BsDictFormat.Layout layout = BsDictFormat.layout;
        if (bytes == null || bytes.length < BsDictFormat.entryOffset) {
            return false;
        }
        BsDictFormat.BsDictHeader head = header == null ? new BsDictFormat.BsDictHeader() : header;
        head.type = new String(bytes, 0, BsDictFormat.BsDictHeader.typeLength, StandardCharsets.UTF_8);
        if (!"bsdict".equals(head.type)) {
            return false;
        }
        head.version = TrieCodec.readInt(bytes, layout.versionOffset);
        head.count = TrieCodec.readInt(bytes, layout.countOffset);
        head.entrySize = TrieCodec.readInt(bytes, layout.entrySizeOffset);
        head.maxLength = TrieCodec.readInt(bytes, layout.maxLengthOffset);
        head.minLength = TrieCodec.readInt(bytes, layout.minLengthOffset);
        if (head.count < 0 || head.entrySize < BsDictFormat.ENTRY_SIZE
                || BsDictFormat.entryOffset + (long) head.count * head.entrySize > bytes.length) {
            return false;
        }
        for (int i = 0; i < head.count; i++) {
            int entry = BsDictFormat.entryOffset + i * head.entrySize;
            int offset = TrieCodec.readInt(bytes, entry + 4);
            int length = TrieCodec.readInt(bytes, entry + 8);
            if (offset < 0 || length <= 0 || (long) offset + length > bytes.length) {
                return false;
            }
        }
        header = head;
        index.entrySize = head.entrySize;
        index.lastIndex = head.count - 1;
        data = bytes;
        valid = true;
        return true;
    }

    /**
     * Entries with the same hash lie side by side around mid; the one whose key equals word is
     * returned, or null.
     */
    public BsDictFormat findEntry(String word, int hash, int mid, byte[] bytes, int lastIndex) {
        byte[] key = word.getBytes(StandardCharsets.UTF_8);
        int first = mid;
        while (first > 0 && hashAt(bytes, first - 1) == hash) {
            first--;
        }
        for (int i = first; i <= lastIndex && hashAt(bytes, i) == hash; i++) {
            int entry = BsDictFormat.entryOffset + i * index.entrySize;
            int offset = TrieCodec.readInt(bytes, entry + 4);
            int length = TrieCodec.readInt(bytes, entry + 8);
            if (length == key.length && Arrays.equals(key, Arrays.copyOfRange(bytes, offset, offset + length))) {
                return new BsDictFormat(hash, offset, length, word);
            }
        }
        return null;
    }

    public int hashAt(byte[] bytes, int entryIndex) {
        return TrieCodec.readInt(bytes, BsDictFormat.entryOffset + entryIndex * index.entrySize);
    }
}
