package unnamed;

import java.nio.Buffer;
import java.nio.charset.StandardCharsets;

/**
 * Field positions of a 100-byte classifier record, counted from the start of the file for record
 * 0: name offset and length, rule count and rule table, and (after the eight list fields of
 * RecordLayout.ItemLayout) the offset and length of the extract config.
 */
public final class RecordStrings {
    public static final int nameOffsetPos = RecordLayout.HeaderOffsets.HEADER_SIZE;
    public static final int nameLengthPos = nameOffsetPos + 4;
    public static final int ruleCountPos = nameOffsetPos + 8;
    public static final int ruleTablePos = nameOffsetPos + 12;
    public static final int extractOffsetPos = nameOffsetPos + 48;
    public static final int extractLengthPos = nameOffsetPos + 52;
    /** The "code\torder" entry of the record: offset and length. */
    public static final int codeOffsetPos = nameOffsetPos + 56;
    public static final int codeLengthPos = nameOffsetPos + 60;
    /** Where the record's child id list (a count, then the ids) starts. */
    public static final int FIELD_OFFSET = nameOffsetPos + 64;

    /**
     * The extract config of the record, "" when it has none.
     */
    public String readStringAt(ContentFile content, int recordId) throws Exception {
        int recordStart = recordId * RecordLayout.RECORD_SIZE;
        int offset = AppUtils2.readIntBigEndian(content.data, recordStart + extractOffsetPos);
        int length = AppUtils2.readIntBigEndian(content.data, recordStart + extractLengthPos);
        return readString(content, offset, length);
    }

    /**
     * The "code\torder" entry of the record, "" when it has none or cannot be read.
     */
    public static String readStringSafe(ContentFile content, int recordId) {
        try {
            int recordStart = recordId * RecordLayout.RECORD_SIZE;
            int offset = AppUtils2.readIntBigEndian(content.data, recordStart + codeOffsetPos);
            int length = AppUtils2.readIntBigEndian(content.data, recordStart + codeLengthPos);
            return readString(content, offset, length);
        } catch (RuntimeException e) {
            IntentHelper.logBls("read record code error:" + recordId + " " + e);
            return "";
        }
    }

    /**
     * Reads length UTF-8 bytes at offset; offset -1 or a non-positive length give "".
     */
    public static String readString(ContentFile content, int offset, int length) {
        if (offset == -1 || length <= 0) {
            return "";
        }
        if (content.hasArray || content.buffer == null) {
            return new String(content.data, offset, length, StandardCharsets.UTF_8);
        }
        byte[] bytes = new byte[length];
        synchronized (content) {
            ((Buffer) content.buffer).position(offset);
            content.buffer.get(bytes, 0, length);
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * Checks that every record of the store lies inside the content; a record that does not is
     * reported to the callback with code 1. The shared reader is set up for the records.
     */
    public static void initialize(ResourceStore store, ContentFile content, ResultCallback3 callback) {
        ClassifierInfo info = (ClassifierInfo) store.primary;
        RecordLayout.recordStrings = ((RecordLayout) store.secondary).strings;
        if (content == null || content.data == null) {
            callback.onResult(1, "解析失败-未知原因");
            return;
        }
        int count = info == null ? 0 : info.entryCount;
        long end = (long) (count + 1) * RecordLayout.RECORD_SIZE;
        if (end > content.data.length) {
            callback.onResult(1, "record table out of file, count:" + count + " size:" + content.data.length);
        }
    }
}
