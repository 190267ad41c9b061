// Stand-in for the database of the phone maker's report statistics library (not published on any registry).
package com.hihonor.hm.common.report.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * A plain Room database with the one table stat_info (see entity.StatInfo), created when the file
 * is first opened; there is one schema version, so nothing migrates.
 */
public class StatDatabase_Impl extends RoomDatabase {
    private static final String TABLE = "stat_info";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `stat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "`date` TEXT, `serviceTag` TEXT, `eventId` TEXT, `dimension` TEXT, `statObj` TEXT, "
                        + "`statMethod` TEXT, `statValue` INTEGER)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `stat_info`");
    }
}
