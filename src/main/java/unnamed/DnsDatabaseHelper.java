/*
 * Process-wide singleton that writes DNS records into the dns_data table of a database opened
 * elsewhere. Both writes return silently when the database is null or closed, and both swallow any
 * exception, so callers never see a failure.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DnsDatabaseHelper {

    public static final DnsDatabaseHelper INSTANCE = new DnsDatabaseHelper();
    public SQLiteDatabase database;
    public final AtomicBoolean opened = new AtomicBoolean(false);

    public final void replaceRecord(DnsRecord record) {
        if (database == null || !database.isOpen()) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            String host = record.host;
            // A null host is stored as an empty string, and dns_server_ip below follows the same
            // rule.
            contentValues.put("host", host == null ? "" : host);
            contentValues.put("ips", String.join(";", record.ips));
            contentValues.put("dns_type", Integer.valueOf(record.dnsType));
            contentValues.put("ttl", Long.valueOf(record.ttl));
            String dnsServerIp = record.dnsServerIp;
            contentValues.put("dns_server_ip", dnsServerIp != null ? dnsServerIp : "");
            contentValues.put("modify_time", Long.valueOf(record.modifyTime));
            // SQLite REPLACE removes any row that conflicts on a unique constraint, then inserts
            // this one.
            database.replace("dns_data", null, contentValues);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void updateIps(String str, ArrayList<String> arrayList) {
        if (database == null || !database.isOpen()) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("ips", String.join(";", arrayList));
            // Only the ips column changes; when no row has this host, nothing is updated and no
            // error is raised.
            database.update("dns_data", contentValues, "host=?", new String[]{str});
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
