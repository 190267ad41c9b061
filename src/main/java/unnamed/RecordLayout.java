package unnamed;

/**
 * Layout of the classifier records of the marmot file: each record is RECORD_SIZE bytes, record
 * n starting at RECORD_SIZE * (n + 1). items receives the list fields of the record being read.
 */
public final class RecordLayout {
    public static final int RECORD_SIZE = 100;
    /** The reader of record strings the builders share; set by RecordStrings.initialize. */
    public static volatile RecordStrings recordStrings = new RecordStrings();

    public RecordStrings strings;
    public ItemLayout items;
    public Region2 region;

    public static final class HeaderOffsets {
        /** The header slot before the first record. */
        public static final int HEADER_SIZE = RECORD_SIZE;
    }

    /**
     * The white list, black list, normalize pairs and noise list of a record, each a length and
     * an offset (read by RuleParser).
     */
    public static final class ItemLayout {
        public static final int BASE_OFFSET = HeaderOffsets.HEADER_SIZE + 16;
        public static final int FIELD_OFFSET_1 = BASE_OFFSET + 4;
        public static final int FIELD_OFFSET_2 = BASE_OFFSET + 8;
        public static final int FIELD_OFFSET_3 = BASE_OFFSET + 12;
        public static final int FIELD_OFFSET_4 = BASE_OFFSET + 16;
        public static final int FIELD_OFFSET_5 = BASE_OFFSET + 20;
        public static final int FIELD_OFFSET_6 = BASE_OFFSET + 24;
        public static final int FIELD_OFFSET_7 = BASE_OFFSET + 28;

        public int index;
        public int id;
        public int size;
        public int count;
        public int flagsA;
        public int flagsB;
        public int stringOffset;
        public int stringLength;
    }

    /**
     * The code entry ("code\torder") and the child id list of a record.
     */
    public static final class Region2 {
        public static final int CODE_OFFSET = RecordStrings.codeOffsetPos;
        public static final int CODE_LENGTH = RecordStrings.codeLengthPos;
        public static final int CHILDREN_OFFSET = RecordStrings.FIELD_OFFSET;
    }
}
