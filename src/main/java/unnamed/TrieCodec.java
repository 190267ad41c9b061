package unnamed;

/**
 * Codes and numbers of the compiled dictionaries: keys become char codes shifted past the
 * reserved ones and end with the terminator; numbers are big-endian ints.
 */
public final class TrieCodec {
    public static final int TERMINATOR = 2;
    public static final int CHAR_BASE = 3;

    /**
     * The codes of a key: one per char, then the terminator. Null for an empty key.
     */
    public static int[] toCodes(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        int length = key.length();
        int[] codes = new int[length + 1];
        for (int i = 0; i < length; i++) {
            codes[i] = key.charAt(i) + CHAR_BASE;
        }
        codes[length] = TERMINATOR;
        return codes;
    }

    public static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}
