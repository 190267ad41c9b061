/*
 * Reads a dictionary header from a stream, then decodes variable-length entries from a byte array
 * using a layout chosen by that header's version. readHeader must run before readEntry, because
 * readEntry's size shift and value mask are set only there. Before a header is read, the
 * constructor's defaults of version 3 and extraFlag 3 stand. Version 1 packs an entry's byte count
 * in the top two bits of its first byte; versions 2 and 3 use the top three bits. Malformed
 * headers and out-of-range entries are rejected with exceptions.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字典操作类
 */
public abstract class TrieDecoder {

    public final Header header = new Header();

    /**
     * Largest data size the header may declare for its version; larger values are rejected in
     * readHeader.
     */
    public int maxSize;


    /**
     * Right shift that extracts an entry's byte count from its first byte: 6 for version 1, 5 for
     * versions 2 and 3.
     */
    public int lengthShift;

    /**
     * Mask keeping the first byte's value bits below the count: 63 for version 1, 31 for versions
     * 2 and 3.
     */
    public int lengthMask;

    public TrieDecoder() {
        this.header.version = 3;
        this.header.symbolBits = 0;
        this.header.extraFlag = 3;
    }

    /**
     * 读字典头并校验版本与数据大小
     *
     * @param is 输入流
     * @throws IOException 读错误
     */
    public final void readHeader(InputStream is) throws IOException, TrieLoadException, SdkException {
        // Reuses the stream when it already is a DataInputStream, so no second wrapper buffers
        // over it.
        DataInputStream dataInputStream = (is instanceof DataInputStream)
                ? (DataInputStream) is
                : new DataInputStream(is);
        // DataInputStream reads big-endian, so the header fields are stored most significant byte
        // first.
        this.header.version = dataInputStream.readInt();
        switch (this.header.version) {
            case 1:
                this.maxSize = 0x3fffff;
                this.lengthShift = 6;
                this.lengthMask = 63;
                break;
            case 2:
            case 3:
                this.maxSize = 0x1fffffff;
                this.lengthShift = 5;
                this.lengthMask = 31;
                break;
            default:
                throw new TrieLoadException(
                        ServiceRespMapper.joinWithNumber(this.header.version, "Version:", " not in [1,3]"));
        }
        this.header.dataSize = dataInputStream.readInt();
        // Only the upper bound is checked here.
        if (this.header.dataSize > this.maxSize) {
            throw new SdkException(TedActionDispatcher.concatPrefixed(this.header.dataSize, "data out of size,"));
        }
        // 跳过未使用的字段
        dataInputStream.readInt();
        dataInputStream.readByte();
        this.header.checksum = dataInputStream.readInt();
        this.header.symbolBits = dataInputStream.readByte();
        this.header.endMark = dataInputStream.readByte();
        // Version 1 headers have no extraFlag byte, so it keeps its earlier value, which is 3 from
        // the constructor on a fresh instance.
        if (this.header.version > 1) {
            this.header.extraFlag = dataInputStream.readByte();
        }
    }

    /**
     * 读字典Entry
     *
     * @param data   数据
     * @param offset 偏移
     * @param limit  最大限制
     * @return 大小、值
     */
    public final int[] readEntry(byte[] data, int offset, int limit) throws OffsetLengthException {
        if (offset >= limit) {
            throw new OffsetLengthException(limit, offset);
        }
        // The 0xff mask stops the signed byte from sign-extending. For example, with version 2 and
        // a first byte of 0x45, the entry size is 0x45 >>> 5 = 2.
        int entrySize = ((data[offset] & 0xff) >>> this.lengthShift);
        // The whole entry must fit before limit; a size that runs past it throws instead of
        // reading beyond the allowed range.
        if (offset + entrySize > limit) {
            throw new OffsetLengthException(limit, offset, entrySize);
        }
        // Continuing the example, 0x45 & 31 = 5 gives the high value bits; the small mask also
        // drops any sign extension of the byte.
        int valueRef = (this.lengthMask & data[offset]);
        for (int index = 1; index < entrySize; ++index) {
            // Each further byte is appended in big-endian order: with a second byte of 0x10, the
            // value becomes (5 << 8) | 0x10 = 1296.
            valueRef = ((valueRef << 8) | (data[offset + index] & 0xff));
        }

        // A first byte whose top bits are zero gives size 0, and its value comes from the masked
        // bits alone.
        return new int[] {entrySize, valueRef};
    }

    @Override
    public final String toString() {
        return "Trie{"
                + "header="
                + this.header
                + '}';
    }

    /**
     * StreamSupplier
     */
    public interface StreamSupplier {
        /**
         * get
         *
         * @return InputStream
         */
        InputStream get() throws IOException;
    }

    /**
     * 字典Header
     */
    public static final class Header {
        public int version;

        public int dataSize;

        public int checksum;

        public int symbolBits;

        public int endMark;

        public int extraFlag;
    }
}
