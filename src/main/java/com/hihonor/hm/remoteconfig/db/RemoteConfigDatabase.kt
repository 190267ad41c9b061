/*
 * Declares the Room database over the RemoteConfigs table of ConfigItem rows at schema version 3,
 * together with the two migrations that bring older files up to it. Migration1To2 adds the
 * groupName column. Migration2To3 rebuilds the table: it creates it under a temporary name, copies
 * the rows, drops the old table and renames the new one into place. Each SQL step sits in its own
 * try, so an SQLiteException is printed and the next step still runs.
 */
package com.hihonor.hm.remoteconfig.db

import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import unnamed.ConfigStore

@Database(entities = [ConfigItem::class], version = 3, exportSchema = false)
abstract class RemoteConfigDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of this abstract accessor.
     */
    abstract fun getDatabase(): ConfigStore

    companion object {

        @JvmField
        val MIGRATION_1_2 = Migration1To2()

        @JvmField
        val MIGRATION_2_3 = Migration2To3()
    }

    class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 表明已经有表结构，则新增列即可
            try {
                // If groupName already exists, SQLite rejects this ALTER with an SQLiteException.
                // The catch below prints it, and the migration still ends normally.
                database.execSQL("ALTER TABLE RemoteConfigs ADD COLUMN groupName TEXT")
                Log.d("RemoteConfig", "ALTER TABLE success: ")
            } catch (sqle: SQLiteException) {
                sqle.printStackTrace()
            }
        }
    }

    class Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 新建类似structure表，然后转移数据
            // 建表语句务必等于 ConfigItem 的建表语句
            try {
                database.execSQL(
                    "CREATE TABLE RemoteConfigs_new (configKey TEXT NOT NULL PRIMARY KEY, configValue TEXT NOT NULL, groupName TEXT)"
                )
                Log.d("RemoteConfig", "CREATE TABLE success: ")
            } catch (sqle: SQLiteException) {
                sqle.printStackTrace()
            }

            try {
                // The copy must run before the drop, or the rows are lost. Rows with a null
                // configKey or configValue break the NOT NULL rules of the new table; if the copy
                // fails, the rows that fit are copied instead.
                database.execSQL(
                    "INSERT INTO RemoteConfigs_new (configKey, configValue, groupName) SELECT configKey, configValue, groupName FROM RemoteConfigs"
                )
                Log.d("RemoteConfig", "INSERT INTO success: ")
            } catch (sqle: SQLiteException) {
                sqle.printStackTrace()
                database.execSQL(
                    "INSERT OR IGNORE INTO RemoteConfigs_new (configKey, configValue, groupName) SELECT configKey, configValue, groupName FROM RemoteConfigs"
                )
            }

            try {
                database.execSQL("DROP TABLE RemoteConfigs")
                Log.d("RemoteConfig", "DROP TABLE success: ")
            } catch (sqle: SQLiteException) {
                sqle.printStackTrace()
            }

            try {
                // The rename runs last, after the old table is dropped, so that the name
                // RemoteConfigs is free for the rebuilt table.
                database.execSQL("ALTER TABLE RemoteConfigs_new RENAME TO RemoteConfigs")
                Log.d("RemoteConfig", "ALTER TABLE success: ")
            } catch (sqle: SQLiteException) {
                sqle.printStackTrace()
            }
        }
    }
}
