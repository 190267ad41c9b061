/*
 * Implements the Room database for remote config storage, with one table `RemoteConfigs` keyed by
 * `configKey`. `createOpenHelper` wires a `RoomOpenHelper` delegate that creates, drops and
 * validates that table and passes lifecycle events to the registered callbacks. The invalidation
 * tracker watches only this table. `clearAllTables` wipes its rows and compacts the file.
 * `getDatabase` lazily builds a single DAO instance, which all callers share.
 */
package com.hihonor.hm.remoteconfig.db;

import android.content.Context;

import androidx.room.InvalidationTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import unnamed.ConfigStore;
import unnamed.ConfigDao_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RemoteConfigDatabase_Impl extends RemoteConfigDatabase {
    public volatile ConfigDao_Impl _configDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 is the schema version. The two hashes passed at the end are compared by
        // `RoomOpenHelper` with the value kept in `room_master_table` to tell whether the stored
        // schema matches this code.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `configKey` is the primary key, so each key maps to at most one row.
                // `configValue` may not be null, while `groupName` may.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigs` (`configKey` TEXT NOT NULL, `configValue` TEXT NOT NULL, `groupName` TEXT, PRIMARY KEY(`configKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash. It must equal the first hash passed to
                // `RoomOpenHelper` below, or opening the file reports a schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '031a05617ff9b1b6eddf1df087f7ad32')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the user table is dropped here. `room_master_table` is kept and rewritten
                // by `createAllTables`.
                _db.execSQL("DROP TABLE IF EXISTS `RemoteConfigs`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // the callbacks have no destructive-migration work; each is only null-checked
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened handle is stored before the tracker is initialised and the callbacks
                // run, so both of them already see a usable database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsRemoteConfigs = new HashMap<String, TableInfo.Column>(3);
                // The arguments are name, SQL type, not-null flag, primary-key position (1 for the
                // key, 0 otherwise) and default value. These must mirror the `CREATE TABLE`
                // statement above or validation fails on every open.
                _columnsRemoteConfigs.put("configKey", new TableInfo.Column("configKey", "TEXT", true, 1, null, 1));
                _columnsRemoteConfigs.put("configValue", new TableInfo.Column("configValue", "TEXT", true, 0, null, 1));
                _columnsRemoteConfigs.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysRemoteConfigs = new HashSet<>(0);
                final HashSet _indicesRemoteConfigs = new HashSet<>(0);
                final TableInfo _infoRemoteConfigs = new TableInfo("RemoteConfigs", _columnsRemoteConfigs, _foreignKeysRemoteConfigs, _indicesRemoteConfigs);
                final TableInfo _existingRemoteConfigs = TableInfo.read(_db, "RemoteConfigs");
                // Any difference in columns, keys or indices makes this an invalid result, and its
                // message prints the expected and found table side by side.
                if (!_infoRemoteConfigs.equals(_existingRemoteConfigs)) {
                    return new RoomOpenHelper.ValidationResult(false, "RemoteConfigs(com.hihonor.hm.remoteconfig.entity.ConfigItem).\n"
                            + " Expected:\n" + _infoRemoteConfigs + "\n"
                            + " Found:\n" + _existingRemoteConfigs);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "031a05617ff9b1b6eddf1df087f7ad32", "7ce98587ac5f074b45d4a3b0bbdbb83b");
        final Context _context = configuration.context;
        Intrinsics.checkNotNullParameter(_context, "context");
        // The file name comes from the Room configuration, and the helper factory supplied there
        // builds the actual SQLite helper around this callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views exist, so observers are notified only for writes to
        // `RemoteConfigs`.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RemoteConfigs");
    }

    @Override
    public final void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // when the database was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RemoteConfigs`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends so the deleted pages are flushed from
            // the write-ahead log. `VACUUM` is skipped inside an open outer transaction because
            // SQLite rejects it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO declares no type converters, so Room has nothing to supply for it.
        _typeConvertersMap.put(ConfigStore.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ConfigStore getDatabase() {
        // This is double-checked locking: the volatile read is the fast path, and the check
        // repeated under the lock ensures only one DAO is ever created.
        if (_configDao != null) {
            return _configDao;
        }
        ConfigDao_Impl _result;
        synchronized (this) {
            if (_configDao == null) {
                _configDao = new ConfigDao_Impl(this);
            }
            _result = _configDao;
        }
        return _result;
    }
}
