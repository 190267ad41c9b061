/*
 * Keeps per-key counters in table dot and event rows in dot_time through one SQLiteOpenHelper at
 * schema version 3. getInstance builds the helper once, on the application context when there is
 * one. onCreate builds the full schema, and onUpgrade adds what versions 1 and 2 lack. A trigger
 * deletes a key's dot_time rows when its dot row is deleted, so deleteKeys, which only touches
 * dot, also clears the events of those keys.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database of dot counters and their event times.
 */
public final class DotDatabase extends SQLiteOpenHelper {
    private static final String LOG_TAG = "TedDotDatabase";

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static DotDatabase instance;

    /**
     * Singleton instance.
     *
     * @param context
     */
    public static DotDatabase getInstance(Context context) {
        if (null == instance) {
            synchronized (DotDatabase.class) {
                // Checked again inside the lock so that two threads that both passed the first
                // check still create only one instance.
                if (null == instance) {
                    final String name = "teddot.db";
                    final int version = 3;
                    // Uses the application context when available so the long-lived singleton does
                    // not keep a shorter-lived context; otherwise uses the given one, which may be
                    // null.
                    final Context c = (context != null && context.getApplicationContext() != null) ? context
                            .getApplicationContext() : context;
                    instance = new DotDatabase(c, name, null, version);
                }
            }
        }
        return instance;
    }

    public DotDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dot (col_key VARCHAR(100) PRIMARY KEY, col_count INTEGER);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dot_time (id INTEGER PRIMARY KEY, dot_id VARCHAR(100), event_time VARCHAR(15), event_type INTEGER);");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS i_n_k on dot (col_key);");
        // Deleting a dot row deletes every dot_time row whose dot_id equals that row's col_key.
        sqLiteDatabase.execSQL("CREATE TRIGGER trigger_dot_time_delete AFTER DELETE ON dot FOR EACH ROW " + " BEGIN " + " DELETE FROM dot_time WHERE dot_id=old.col_key;" + "END;");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        // The cases fall through. A version 1 database runs both steps, and a version 2 database
        // runs only the trigger step. Each step runs in its own transaction.
        switch(oldVersion) {
            case 1:
                if (newVersion > 1) {
                    sqLiteDatabase.beginTransaction();
                    try {
                        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dot_time (id INTEGER PRIMARY KEY, dot_id VARCHAR(100), event_time VARCHAR(15), event_type INTEGER);");
                        sqLiteDatabase.setTransactionSuccessful();
                    } catch (Throwable throwable) {
                        Log.e(LOG_TAG, throwable.getMessage(), throwable);
                        // A failed first step returns here, so the trigger step is not attempted.
                        return;
                    } finally {
                        sqLiteDatabase.endTransaction();
                    }
                }
            case 2:
                if (newVersion > 2) {
                    sqLiteDatabase.beginTransaction();
                    try {
                        // Dropping first lets the trigger be created again even when one with that
                        // name already exists.
                        sqLiteDatabase.execSQL("DROP TRIGGER IF EXISTS trigger_dot_time_delete");
                        sqLiteDatabase.execSQL("CREATE TRIGGER trigger_dot_time_delete AFTER DELETE ON dot FOR EACH ROW " + " BEGIN " + " DELETE FROM dot_time WHERE dot_id=old.col_key;" + "END;");
                        sqLiteDatabase.setTransactionSuccessful();
                    } catch (Throwable throwable) {
                        Log.e(LOG_TAG, throwable.getMessage(), throwable);
                    } finally {
                        sqLiteDatabase.endTransaction();
                    }
                }
        }
    }

    public void deleteKeys(String[] keys) {
        // An empty array returns at once; a null array throws NullPointerException on this length
        // read.
        if (keys.length <= 0) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
        } catch (Throwable e) {
            Log.e(LOG_TAG, "During delete method getWritableDatabase(): " + e.getMessage(), e);
        }
        // A failure to open the database has already been logged, and it ends the call here.
        if (sqLiteDatabase == null) {
            return;
        }
        try {
            int size = keys.length;
            int per = 200;
            // Keys go out in batches of 200. The loop below runs eq - 1 times, and the final
            // statement takes everything left. For 450 keys, eq is 2, so one batch of 200 runs and
            // the final statement deletes 250. For 200 keys, the loop does not run and one
            // statement deletes all 200. For 150 keys, eq is 0 and only the final statement runs.
            int eq = size / per;
            int ed = 0;
            String excludeIds = "";
            if (eq > 0) {
                StringBuilder sb = new StringBuilder();
                // Builds the " in(?...)" clause appended to col_key; the same clause serves every
                // full batch.
                sb.append(" in(");
                sb.append("?");
                for (int i = 0; i < per; i++) {
                    sb.append(",?");
                }
                sb.append(")");
                excludeIds = sb.toString();
                for (int i = 1; i < eq; i++) {
                    String[] tempStrings = new String[per];
                    for (int k = 0; k < per; k++) {
                        tempStrings[k] = keys[ed];
                        ed++;
                    }
                    sqLiteDatabase.delete("dot", "col_key" + excludeIds, tempStrings);
                }
            }
            if (ed < size) {
                int len = size - ed;
                StringBuilder sb = new StringBuilder();
                sb.append(" in(");
                sb.append("?");
                for (int i = 0; i < len; i++) {
                    sb.append(",?");
                }
                sb.append(")");
                excludeIds = sb.toString();
                String[] tempStrings = new String[len];
                // i fills the new array from 0 while ed walks the input from where the batches
                // stopped to its end.
                for (int i = 0; ed < size; i++) {
                    tempStrings[i] = keys[ed];
                    ed++;
                }
                sqLiteDatabase.delete("dot", "col_key" + excludeIds, tempStrings);
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown; batches already deleted stay deleted because
            // each delete runs on its own.
            Logger2.error("delete error:", e, Logger2.forTag(LOG_TAG));
        }
    }
}
