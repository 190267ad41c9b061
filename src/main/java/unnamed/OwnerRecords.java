package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The owner records of reported CPD events, by event id, shared between the report threads.
 */
public final class OwnerRecords {
    public static final Map<Long, OwnerRecord> RECORDS = new ConcurrentHashMap<>();

    private OwnerRecords() {
    }
}
