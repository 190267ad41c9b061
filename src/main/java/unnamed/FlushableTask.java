/*
 * RecognizeContext subclass holding three untyped parts and a static join helper; its flush
 * reaches the superclass only after two checks pass.
 */
package unnamed;

import java.util.ArrayList;

public final class FlushableTask extends RecognizeContext {
    /** Parts of a composed notice: title, text and second code. */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Appends each element and the separator, then cuts the final separator, so join(",", "a",
     * "b") gives "a,b". With no elements and a non-empty separator, the new length is negative and
     * setLength throws.
     */
    public static String join(String separator, String... elements) {
        final StringBuilder builder = new StringBuilder(256);
        for (String cs : elements) {
            builder.append(cs).append(separator);
        }
        builder.setLength(builder.length() - separator.length());
        return builder.toString();
    }

    @Override
    public final void flush() {
        // Either check failing ends flush with a NullPointerException from throw null. super.flush
        // runs only when isListEmpty(null) is true and the collector holds no items.
        if (!SmsUtils.isListEmpty(null)) {
            throw null;
        }

        ItemCollector ic = collector;
        if (ic.items.size() > 0) {
            if (ic.items.size() > 0) {
                new ArrayList<>(50).addAll(ic.items);
            }
            throw null;
        }
        super.flush();
    }

    protected FlushableTask(){
        super(null, null, false);
    }
}
