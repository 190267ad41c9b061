/*
 * A HashMap from String keys to DbRecord values; the constructor only sets the initial capacity.
 */
package unnamed;

import java.util.HashMap;

public final class DbRecordMap extends HashMap<String, DbRecord> {
    public DbRecordMap(int i) {
        super(i);
    }
}
