package unnamed;

/**
 * The int constructors build the message from labelled length, offset and increment values.
 */
public final class OffsetLengthException extends Exception {
    public OffsetLengthException(int i, int i2) {
        super(TedActionDispatcher.concatWithInts(i, i2, "len:", " off:"));
    }

    public OffsetLengthException(int i, int i2, int i3) {
        super(ServiceRespMapper.newBuilderWithInts("len:", " off:", " inc:", i, i2).append(i3).toString());
    }

    public OffsetLengthException(String message) {
        super(message);
    }
}
