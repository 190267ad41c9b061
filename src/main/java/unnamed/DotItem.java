package unnamed;

import java.util.ArrayList;

/**
 * One dot to store in teddot.db (TaskRunnable type 13): the message's positional dot record as
 * key (made on demand by createKey) and its event items, the time it happened (the Item that
 * DbRecord seeds, count 1). A message with no dot record of its own (one that does not override
 * toDotBuilder) gets no items, so nothing is stored for it. AIM app dots ("report cloud") are sent
 * at once; all others wait for the batch.
 */
public final class DotItem extends DbRecord {
    public final TrackedMessage message;
    public final Config config;
    public final ArrayList<DbRecord.Item> events;
    public String key;

    public DotItem(TrackedMessage message) {
        this.message = message;
        this.events = (ArrayList<DbRecord.Item>) (ArrayList) this.items;
        if (!hasDotRecord(message)) {
            this.events.clear();
        }
        this.config = new Config(message instanceof AimAppEvent);
    }

    /**
     * The message's dot record; also kept as the record name that the report encodes.
     */
    public String createKey() {
        String dot = this.message.toDotBuilder();
        this.name = dot;
        return dot;
    }

    private static boolean hasDotRecord(TrackedMessage message) {
        try {
            return message.getClass().getMethod("toDotBuilder").getDeclaringClass() != TrackedMessage.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public static final class Config {
        /** Reported at once (DottingManager.realtimeType) instead of in the hourly batch. */
        public final boolean realtime;

        public Config(boolean realtime) {
            this.realtime = realtime;
        }
    }
}
