package unnamed;

/**
 * Header of the marmot resource file (bl.mot), big-endian: the magic "marmot", the version, a
 * time stamp, the record count and the offsets of the name table, the root list and the rule
 * data. The header fills the first 100-byte slot; record n follows at 100 * (n + 1).
 */
public final class ClassifierInfo {
    public static final int MAGIC_LENGTH = 6;
    public static final int VERSION_OFFSET = 6;
    public static final int RESERVED_1 = 14;
    public static final int TIMESTAMP_OFFSET = 18;
    public static final int COUNT_OFFSET = 26;
    public static final int RESERVED_2 = 30;
    public static final int NAME_OFFSET_FIELD = 34;
    public static final int LIST_OFFSET_FIELD = 38;
    public static final int RESERVED_3 = 42;
    public static final int RESERVED_4 = 46;
    public static final int RESERVED_5 = 50;
    public static final int DATA_OFFSET_FIELD = 54;
    public static final int RESERVED_6 = 58;
    public static final int CHECKSUM_FIELD = 62;
    /** Offset value meaning "no table". */
    public static final int DEFAULT_MARK = -1;

    public String magic;
    public long version;
    public long timestamp;
    public int entryCount;
    public int nameTableOffset;
    public int listOffset;
    public int dataOffset;
    public int checksum;

    public boolean isValid() {
        return "marmot".equals(magic) && version > 0L;
    }
}
