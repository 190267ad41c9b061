package unnamed;

/**
 * A dot record read back from teddot.db (DbRecord.fromCursor): its key and event items only.
 */
public final class SimpleDbRecord extends DbRecord {
}
