/*
 * Implements ConfigDao on the RemoteConfigs table through Room, mapping each ConfigItem to the
 * columns configKey, configValue and groupName and back. The constructor prepares four reusable
 * statements tied to the database. Each write runs one of these statements inside its own
 * transaction. Each read acquires a pooled query, maps cursor rows by column name, and releases
 * both the cursor and the query in a finally block. A single insert aborts on a duplicate key, but
 * a bulk insert replaces, so insertAll is the path that overwrites existing keys. A null string is
 * bound as SQL NULL and is not rejected in Java.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ConfigDaoImpl implements ConfigDao {
    /**
     * Compiled once and reused by clear(); each acquire must be paired with a release so the next
     * caller can reuse the statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    /**
     * Every adapter and query runs against this database, and each write uses its transaction
     * calls.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<ConfigItem> __deletionAdapterOfConfigItem;
    private final EntityInsertionAdapter<ConfigItem> __insertionAdapterOfConfigItem;
    private final EntityInsertionAdapter<ConfigItem> __replacementAdapterOfConfigItem;

    public ConfigDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Used only by insert(): OR ABORT makes a row whose configKey already exists fail with a
        // constraint error instead of overwriting it. Because the schema marks key and value NOT
        // NULL, a null key or value fails the same way.
        this.__insertionAdapterOfConfigItem = new EntityInsertionAdapter<ConfigItem>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigItem configItem) {
                // Bind positions 1 to 3 follow the column order in the INSERT text, so changing
                // one means changing the other.
                if (configItem.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, configItem.getKey());
                }
                if (configItem.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, configItem.getValue());
                }
                if (configItem.getGroupName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, configItem.getGroupName());
                }
            }
        };
        // Used only by insertAll(): OR REPLACE removes any row with the same configKey before
        // inserting. For example, a stored (a, 1, g) followed by insertAll of [(a, 2, g)] leaves
        // one row whose value is 2.
        this.__replacementAdapterOfConfigItem = new EntityInsertionAdapter<ConfigItem>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigItem configItem) {
                if (configItem.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, configItem.getKey());
                }
                if (configItem.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, configItem.getValue());
                }
                if (configItem.getGroupName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, configItem.getGroupName());
                }
            }
        };
        // Matches on configKey only, so the passed item's value and group are ignored. A null key
        // binds NULL, and because NULL = NULL is not true in SQL, nothing is deleted.
        this.__deletionAdapterOfConfigItem = new EntityDeletionOrUpdateAdapter<ConfigItem>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RemoteConfigs` WHERE `configKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigItem configItem) {
                if (configItem.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, configItem.getKey());
                }
            }
        };
        // When the cached statement is already in use, acquire hands out a freshly compiled one,
        // so concurrent clear() calls do not share it.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM RemoteConfigs";
            }
        };
    }

    @Override
    public void clear() {
        // Room throws here when the caller runs in a context inherited from a suspending Room
        // transaction; every method in this class starts with the same check.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row; the affected-row count is discarded.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful has not run, endTransaction rolls the delete back, so a
            // failure leaves the table unchanged. Releasing afterwards returns the statement for
            // reuse.
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(acquire);
        }
    }

    @Override
    public void delete(final ConfigItem configItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of deleted rows, which is 0 when the key is absent. That
            // count is dropped, so callers cannot tell a miss from a hit.
            this.__deletionAdapterOfConfigItem.handle(configItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final ConfigItem configItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A duplicate key makes the exception skip setTransactionSuccessful, so nothing is
            // committed.
            this.__insertionAdapterOfConfigItem.insert(configItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<ConfigItem> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes in as one transaction. If any row fails, for example a null
            // value hitting NOT NULL, the exception skips setTransactionSuccessful and every row
            // of the batch is rolled back. An empty list commits nothing.
            this.__replacementAdapterOfConfigItem.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ConfigItem> getAll() {
        // Pooled query with zero bind arguments; release() in the finally block returns it to
        // Room's pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs", 0);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is used directly without being copied into memory first; null
        // means the query cannot be cancelled.
        Cursor queryCursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indices are looked up by name, so the column order in the table does not matter; a
            // missing column throws IllegalArgumentException.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "configKey");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "configValue");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "groupName");
            // Sized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                ConfigItem configItem = new ConfigItem();
                boolean isNull = queryCursor.isNull(keyIndex);
                String str = null;
                // Each SQL NULL becomes a Java null, overwriting the empty-string defaults that
                // the no-arg ConfigItem constructor sets.
                configItem.setKey(isNull ? null : queryCursor.getString(keyIndex));
                configItem.setValue(queryCursor.isNull(valueIndex) ? null : queryCursor.getString(valueIndex));
                if (!queryCursor.isNull(groupNameIndex)) {
                    str = queryCursor.getString(groupNameIndex);
                }
                configItem.setGroupName(str);
                arrayList.add(configItem);
            }
            return arrayList;
        } finally {
            queryCursor.close();
            query.release();
        }
    }

    @Override
    public ConfigItem getByKey(final String str) {
        ConfigItem configItem;
        // configKey is the primary key, so at most one row matches and only the first row is read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs WHERE configKey = ?", 1);
        // A null key binds NULL, which matches no row, so the method then returns null, exactly as
        // for an absent key.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor queryCursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "configKey");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "configValue");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "groupName");
            if (queryCursor.moveToFirst()) {
                configItem = new ConfigItem();
                String str2 = null;
                configItem.setKey(queryCursor.isNull(keyIndex) ? null : queryCursor.getString(keyIndex));
                configItem.setValue(queryCursor.isNull(valueIndex) ? null : queryCursor.getString(valueIndex));
                if (!queryCursor.isNull(groupNameIndex)) {
                    str2 = queryCursor.getString(groupNameIndex);
                }
                configItem.setGroupName(str2);
            } else {
                // When no row has this key, the result is null, not an empty ConfigItem.
                configItem = null;
            }
            return configItem;
        } finally {
            queryCursor.close();
            query.release();
        }
    }

    @Override
    public List<ConfigItem> getAllByGroupName(final String str) {
        // Rows whose groupName is NULL never match this filter, and passing null matches nothing,
        // which gives an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs WHERE groupName = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor queryCursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "configKey");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "configValue");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "groupName");
            ArrayList arrayList = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                ConfigItem configItem = new ConfigItem();
                boolean isNull = queryCursor.isNull(keyIndex);
                String str2 = null;
                configItem.setKey(isNull ? null : queryCursor.getString(keyIndex));
                configItem.setValue(queryCursor.isNull(valueIndex) ? null : queryCursor.getString(valueIndex));
                if (!queryCursor.isNull(groupNameIndex)) {
                    str2 = queryCursor.getString(groupNameIndex);
                }
                configItem.setGroupName(str2);
                arrayList.add(configItem);
            }
            return arrayList;
        } finally {
            queryCursor.close();
            query.release();
        }
    }

    /**
     * Every column is TEXT mapped to String, so no converters are listed; the database's
     * getRequiredTypeConverters reports this list for ConfigDao.
     */
    public static List<Class<?>> getTypeConverters() {
        return Collections.emptyList();
    }
}
