/*
 * Reads every trigger name from sqlite_master and then drops the Room FTS content-sync ones. The
 * second function hands a prepared RoomSQLiteQuery to RoomDatabase.query with no cancellation
 * signal.
 */
package unnamed

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

// Drops every trigger whose name starts with "room_fts_content_sync_".
fun dropFtsSyncTriggers(db: SqlDatabase) {
    // Names are gathered and the cursor is closed by use before any DROP runs, so the schema is
    // not changed while it is still being read.
    val toDrop = mutableListOf<String>()
    db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use {
        while (it!!.moveToNext()) {
            toDrop.add(it!!.getString(0))
        }
    }
    toDrop.forEach { trigger ->
        if (trigger.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS $trigger")
        }
    }
}

fun queryCursor(connection: RoomDatabase, sql: RoomSQLiteQuery): Cursor =
    connection.query(sql, null)
