package unnamed;

import android.database.Cursor;

import com.hihonor.hm.common.report.db.StatDatabase_Impl;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

/**
 * Reads, inserts and deletes stat_info rows through the database handle. Each query builds
 * StatInfo objects from columns looked up by name.
 */
public final class StatInfoDao3 implements StatInfoDao2 {
    public final DeleteEntityAdapter __deletionAdapterOfStatInfo;
    public final StatInfoInsertAdapter __insertionAdapterOfStatInfo;
    public final StatInfoDao converters = new StatInfoDao();
    public final StatDatabase_Impl __db;

    public StatInfoDao3(StatDatabase_Impl statDatabase_Impl) {
        this.__db = statDatabase_Impl;
        new StatInfoInsertionAdapter(this, statDatabase_Impl);
        this.__insertionAdapterOfStatInfo = new StatInfoInsertAdapter(this, statDatabase_Impl);
        this.__deletionAdapterOfStatInfo = new DeleteEntityAdapter(statDatabase_Impl, 1);
    }

    @Override
    public final ArrayList queryStats(final String str, final String str2) throws Exception {
        // Returns rows for eventId whose date differs from str. In SQL a comparison with NULL is
        // never true, so a null argument returns an empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(2, "SELECT * FROM stat_info WHERE date <> ? AND eventId = ?");
        if (str == null) {
            // Bind positions start at 1 and follow the placeholders in order.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        RoomDatabase databaseHandle = this.__db;
        databaseHandle.assertNotSuspendingTransaction();
        Cursor query = databaseHandle.query(acquire, null);
        try {
            // Indexes are looked up by name once per query, so the column order in the table does
            // not matter.
            int columnIndex = CursorUtil.getColumnIndex(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "date");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "serviceTag");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "eventId");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "dimension");
            int columnIndex6 = CursorUtil.getColumnIndex(query, "statObj");
            int columnIndex7 = CursorUtil.getColumnIndex(query, "statMethod");
            int columnIndex8 = CursorUtil.getColumnIndex(query, "statValue");
            // Sized to the row count to avoid regrowth.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                String string2 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                String string3 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                // serviceTag and eventId go through the constructor; the remaining fields are set
                // afterwards.
                StatInfo statInfo = new StatInfo(string, string2);
                // Nullable columns map to null fields rather than 0 or empty strings.
                if (query.isNull(columnIndex)) {
                    statInfo.id = null;
                } else {
                    statInfo.id = Long.valueOf(query.getLong(columnIndex));
                }
                String string4 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                // The fixed English locale keeps parsing independent of the device locale.
                // SimpleDateFormat is not thread-safe, and a fresh one per row shares no state.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = null;
                try {
                    // A null or unparseable date leaves statInfo.date null instead of failing the
                    // row.
                    date = simpleDateFormat.parse(string4);
                } catch (Exception unused) {
                }
                statInfo.date = date;
                if (query.isNull(columnIndex5)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = query.getString(columnIndex5);
                }
                if (query.isNull(columnIndex6)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = query.getString(columnIndex6);
                }
                // The stored text must match a StatMethod constant name exactly.
                statInfo.statMethod = StatInfo.StatMethod.valueOf(string3);
                if (query.isNull(columnIndex8)) {
                    statInfo.statValue = null;
                } else {
                    statInfo.statValue = Long.valueOf(query.getLong(columnIndex8));
                }
                arrayList.add(statInfo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final ArrayList queryStatsByRange(final String str, final String str2) throws Exception {
        // Uses the same mapping as queryStats, but only for rows whose date equals str. Null
        // arguments again match nothing.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(2, "SELECT * FROM stat_info WHERE date = ? AND eventId = ?");
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        RoomDatabase databaseHandle = this.__db;
        databaseHandle.assertNotSuspendingTransaction();
        Cursor query = databaseHandle.query(acquire, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "date");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "serviceTag");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "eventId");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "dimension");
            int columnIndex6 = CursorUtil.getColumnIndex(query, "statObj");
            int columnIndex7 = CursorUtil.getColumnIndex(query, "statMethod");
            int columnIndex8 = CursorUtil.getColumnIndex(query, "statValue");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                String string2 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                String string3 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                StatInfo statInfo = new StatInfo(string, string2);
                if (query.isNull(columnIndex)) {
                    statInfo.id = null;
                } else {
                    statInfo.id = Long.valueOf(query.getLong(columnIndex));
                }
                String string4 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = null;
                try {
                    date = simpleDateFormat.parse(string4);
                } catch (Exception unused) {
                }
                statInfo.date = date;
                if (query.isNull(columnIndex5)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = query.getString(columnIndex5);
                }
                if (query.isNull(columnIndex6)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = query.getString(columnIndex6);
                }
                statInfo.statMethod = StatInfo.StatMethod.valueOf(string3);
                if (query.isNull(columnIndex8)) {
                    statInfo.statValue = null;
                } else {
                    statInfo.statValue = Long.valueOf(query.getLong(columnIndex8));
                }
                arrayList.add(statInfo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final void delete(final List<StatInfo> list) throws Exception {
        // All deletions commit together. If handleMultiple throws, endTransaction runs without the
        // success mark and nothing is committed.
        RoomDatabase databaseHandle = this.__db;
        databaseHandle.assertNotSuspendingTransaction();
        databaseHandle.beginTransaction();
        try {
            this.__deletionAdapterOfStatInfo.handleMultiple(list);
            databaseHandle.setTransactionSuccessful();
        } finally {
            databaseHandle.endTransaction();
        }
    }

    @Override
    public final void insertAll(final ArrayList arrayList) throws Exception {
        // Follows the same transaction rule as delete: the whole list is inserted or none of it.
        RoomDatabase databaseHandle = this.__db;
        databaseHandle.assertNotSuspendingTransaction();
        databaseHandle.beginTransaction();
        try {
            this.__insertionAdapterOfStatInfo.insert(arrayList);
            databaseHandle.setTransactionSuccessful();
        } finally {
            databaseHandle.endTransaction();
        }
    }
}
