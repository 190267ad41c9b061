/*
 * Concrete Room database for version 3 of the schema, which Room instantiates for
 * RemoteConfigCoreDatabase. createOpenHelper wires a delegate into SQLite's open lifecycle. The
 * delegate creates the table on a fresh file and checks the table against the expected columns
 * after migrating. It also forwards create and open events to registered callbacks. The DAO is
 * created lazily, once per database object, and clearAllTables empties the only table.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.content.Context;

import androidx.room.InvalidationTracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;

public final class RemoteConfigCoreDatabase_Impl extends RemoteConfigCoreDatabase {
    /**
     * volatile so that the unlocked read in configDao() sees a fully constructed DAO published by
     * another thread.
     */
    private volatile ConfigDao _configDao;

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Runs inside a transaction, so the delete either completes or is rolled back.
            database.execSQL("DELETE FROM `RemoteConfigs`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction, a full WAL checkpoint writes pending pages into the main
            // file. VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Tracks changes to RemoteConfigs only; the two empty maps mean there are no shadow tables
        // and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "RemoteConfigs");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 3 is the schema version; a file at a lower version goes through the registered
        // migrations before onValidateSchema runs.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Has the same columns and constraints as the table MIGRATION_2_3 builds, so fresh
                // installs and migrated files end up alike.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigs` (`configKey` TEXT NOT NULL, `configValue` TEXT NOT NULL, `groupName` TEXT, PRIMARY KEY(`configKey`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '031a05617ff9b1b6eddf1df087f7ad32')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `RemoteConfigs`");
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database is stored and the invalidation tracker is set up before the
                // callbacks see the open database.
                mDatabase = supportSQLiteDatabase;
                internalInitInvalidationTracker(supportSQLiteDatabase);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(3);
                // The arguments are name, type, not-null flag, primary-key position, default and
                // origin. configKey is primary-key column 1, and groupName is the only nullable
                // column.
                hashMap.put("configKey", new TableInfo.Column("configKey", "TEXT", true, 1, null, 1));
                hashMap.put("configValue", new TableInfo.Column("configValue", "TEXT", true, 0, null, 1));
                hashMap.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("RemoteConfigs", hashMap, new HashSet(0), new HashSet(0));
                TableInfo foundTableInfo = TableInfo.read(supportSQLiteDatabase, "RemoteConfigs");
                // Any difference, such as a missing groupName column or a configValue that allows
                // NULL, yields a failed result carrying both descriptions, and Room then refuses
                // to open the database.
                if (tableInfo.equals(foundTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "RemoteConfigs(com.hihonor.hm.remoteconfigcore.db.ConfigItem).\n Expected:\n" + tableInfo + "\n Found:\n" + foundTableInfo);
            }
        }, "031a05617ff9b1b6eddf1df087f7ad32", "7ce98587ac5f074b45d4a3b0bbdbb83b");
        Context context = databaseConfiguration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Creates the underlying SQLite helper from the configured factory and file name, with the
        // RoomOpenHelper as its lifecycle callback.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Tells Room that ConfigDao needs no type converters.
        hashMap.put(ConfigDao.class, ConfigDaoImpl.getTypeConverters());
        return hashMap;
    }

    @Override
    public ConfigDao configDao() {
        ConfigDao configDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each creating a DAO.
        if (this._configDao != null) {
            return this._configDao;
        }
        synchronized (this) {
            if (this._configDao == null) {
                this._configDao = new ConfigDaoImpl(this);
            }
            configDao = this._configDao;
        }
        return configDao;
    }
}
