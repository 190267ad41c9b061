/*
 * Holds a named record with a list of keyed counts, built either with one default timestamp-based
 * entry or from a database cursor row. The constructor seeds the list with a single default Item,
 * and fromCursor clears that list so only what the row supplies remains.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public abstract class DbRecord {

    public String name;

    public final ArrayList items = new ArrayList(3);

    public static final class Item {
        public final int count;
        public final String key;

        public Item() {
            this.count = 1;
            // The default key is the current time formatted as yyyyMMddHHmmss and passed to
            // DottingManager.field with 14, and the count is fixed at 1.
            this.key = DottingManager.field(14, new SimpleDateFormat("yyyyMMddHHmmss").format(Long.valueOf(System.currentTimeMillis())));
        }

        public Item(String key, int count) {
            this.count = count;
            this.key = key;
        }
    }

    public DbRecord() {
        DottingManager.field(20, (Object) null);
        DottingManager.field(15, (Object) null);
        DottingManager.field(32, (Object) null);
        DottingManager.field(4, (Object) null);
        DottingManager.field(8, (Object) null);
        this.items.add(new Item());
    }

    public static SimpleDbRecord fromCursor(Cursor cursor) {
        SimpleDbRecord dbRecord = new SimpleDbRecord();
        if (dbRecord.items != null) {
            dbRecord.items.clear();
        }
        int i = 0;
        if (!cursor.isNull(0) && !TextUtils.isEmpty(cursor.getString(0))) {
            dbRecord.name = cursor.getString(0);
        }
        if (!cursor.isNull(1)) {
            cursor.getInt(1);
        }
        String string = (cursor.isNull(2) || TextUtils.isEmpty(cursor.getString(2))) ? null : cursor.getString(2);
        if (!cursor.isNull(3)) {
            i = cursor.getInt(3);
        }
        // An entry is added only when column 2 is non-empty and column 3 is nonzero, so key "a"
        // with count 0 leaves the list empty.
        if (!TextUtils.isEmpty(string) && i != 0) {
            dbRecord.items.add(new Item(string, i));
        }
        return dbRecord;
    }
}
