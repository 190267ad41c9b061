/*
 * Gives read-only SQLite access to one database slot of a TedModelHelper. The database is opened
 * by open and released by close, both under the object's lock. The field is volatile, so the
 * transaction and query methods read it without locking; a query returns null while the database
 * is closed.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrorix.sms.model.TedCursor;
import com.calrorix.sms.model.TedDatabase;
import com.calrorix.sms.model.TedModelHelper;

public final class SqliteTedDatabase implements TedDatabase {
    public final TedModelHelper modelHelper;

    public final int dbSlot;

    /**
     * Null until open succeeds, and null again after close.
     */
    public volatile SQLiteDatabase database;

    public SqliteTedDatabase(TedModelHelper modelHelper, int dbSlot) {
        this.modelHelper = modelHelper;
        this.dbSlot = dbSlot;
    }

    @Override
    public final void beginTransaction() {
        // Throws NullPointerException if called before open or after close; endTransaction behaves
        // the same.
        database.beginTransaction();
    }

    @Override
    public final synchronized void close() {
        // Closing twice is harmless, because the second call finds the field already null.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    @Override
    public final void endTransaction() {
        database.endTransaction();
    }

    @Override
    public final boolean isOpen() {
        return database != null && database.isOpen();
    }

    @Override
    public final boolean open() {
        // The lock ensures two concurrent callers cannot both open the slot.
        synchronized (this) {
            long startTimeMs = System.currentTimeMillis();
            // Returns true immediately if the database is already open.
            if (this.isOpen()) {
                return true;
            }
            // Opens the slot's path read-only. On failure it logs the slot's name and returns
            // false, leaving database null.
            try {
                database = SQLiteDatabase.openDatabase(
                        modelHelper.dbPath(dbSlot), null, SQLiteDatabase.OPEN_READONLY
                );
                return true;
            } catch (Exception e) {
                Logger2.forTag("TedDatabaseSQLite").error(
                        "Open db:" + modelHelper.dbName(dbSlot) + " Failed,error:" + e.getMessage()
                );
            }
            return false;
        }
    }

    @Override
    public final TedCursor rawQuery(String query, String[] queryArgs) {
        // Reading the volatile field once into a local keeps the null check and the query on the
        // same reference, even if close runs between them.
        SQLiteDatabase db = database;
        if (db == null) {
            return null;
        }
        long l = System.currentTimeMillis();
        Cursor cursor = db.rawQuery(query, queryArgs, null);
        // The Android cursor is wrapped in a SqliteTedCursor; if no cursor comes back, the result
        // is null.
        if (cursor != null) {
            return new SqliteTedCursor(cursor);
        }
        return null;
    }
}
