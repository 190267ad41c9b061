/*
 * Holds the parsed header of a Matrix2DDict block plus static byte offsets for its fields. The
 * offsets start at the value CommonUtils.getBytesLen returns for the tag "Matrix2DDict" and
 * advance in 4-byte steps, so rowOffset is base+4 and endOffset is base+28.
 */
package unnamed;

/**
 * `Matrix2DDict` 数据头及其字段偏移量。
 */
public final class Matrix2DHeader {
    public static final int dictHash = CommonUtils.getBytesLen("Matrix2DDict");

    public static final int baseOffset = dictHash;

    public static final int rowOffset = baseOffset + 4;

    public static final int colOffset = baseOffset + 8;

    public String name;

    public int stride;

    public int flags;

    public int cols;

    public int rows;

    public int count;

    public static final int scaleOffset = baseOffset + 12;

    public static final int valueOffset = baseOffset + 16;

    public static final int extraOffset = baseOffset + 20;

    public static final int tailOffset = baseOffset + 24;

    public static final int endOffset = baseOffset + 28;
}
