/*
 * Declares the Room database for the RemoteConfigs table and the migrations that bring schema
 * versions 1 and 2 up to the current version. getInstance builds a new database object on each
 * call. The file name comes from a caller-supplied suffix, main-thread queries are allowed, and
 * both migrations are registered so Room can chain 1 to 2 to 3.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class RemoteConfigCoreDatabase extends RoomDatabase {
    private static volatile RemoteConfigCoreDatabase instance;

    public abstract ConfigDao configDao();

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // SQLite cannot add NOT NULL or PRIMARY KEY to an existing table, so the table is
            // rebuilt. A row with a NULL key or value, or a repeated key, makes the copy fail and
            // the upgrade throws.
            supportSQLiteDatabase.execSQL("CREATE TABLE RemoteConfigs_new (configKey TEXT NOT NULL PRIMARY KEY, configValue TEXT NOT NULL, groupName TEXT)");
            supportSQLiteDatabase.execSQL("INSERT INTO RemoteConfigs_new (configKey, configValue, groupName) SELECT configKey, configValue, groupName FROM RemoteConfigs");
            supportSQLiteDatabase.execSQL("DROP TABLE RemoteConfigs");
            supportSQLiteDatabase.execSQL("ALTER TABLE RemoteConfigs_new RENAME TO RemoteConfigs");
        }
    };

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // The new column is nullable, so existing rows get NULL as their group.
            supportSQLiteDatabase.execSQL("ALTER TABLE RemoteConfigs ADD COLUMN groupName TEXT");
        }
    };

    public static RemoteConfigCoreDatabase getInstance(final Context context, String str) {
        RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), RemoteConfigCoreDatabase.class, "RemoteConfig.db_" + str);
        // Lets DAO calls run on the main thread; without this, Room throws on main-thread access.
        builder.allowMainThreadQueries();
        builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
        return (RemoteConfigCoreDatabase) builder.build();
    }
}
