/*
 * Checked exception for out-of-range offset and length values, with a message built from labelled
 * numbers such as "len:" and " off:".
 */
package unnamed;

public final class OffsetLengthException extends Exception {
    public OffsetLengthException(int length, int offset) {
        super(TedActionDispatcher.concatWithInts(length, offset, "len:", " off:"));
    }

    /**
     * Adds an " inc:" part after the length and offset.
     */
    public OffsetLengthException(int length, int offset, int increment) {
        super(ServiceRespMapper.newBuilderWithInts("len:", " off:", " inc:", length, offset).append(increment).toString());
    }

    public OffsetLengthException(String message) {
        super(message);
    }
}
