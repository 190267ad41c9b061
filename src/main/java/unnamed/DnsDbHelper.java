package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the DNS cache database, whose dns_data table keeps one row per host with its addresses
 * joined by ";".
 */
public final class DnsDbHelper extends SQLiteOpenHelper {
    public DnsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // host is unique, so the replace of DnsDatabaseHelper swaps a host's row.
        db.execSQL("CREATE TABLE IF NOT EXISTS dns_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT NOT NULL UNIQUE, ips TEXT, dns_type INTEGER NOT NULL DEFAULT 0, ttl INTEGER NOT NULL DEFAULT 0, dns_server_ip TEXT, modify_time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The rows are only a cache, so an upgrade starts from an empty table.
        db.execSQL("DROP TABLE IF EXISTS dns_data");
        onCreate(db);
    }
}
