/*
 * Holds the main Room database, stored in ted_smart_sms.db, and exposes seven DAO accessors
 * covering messages, menus, records, channels and three report-failure tables. Step migrations
 * move the schema from version 1 to 9, and Room chains them in order to bring any older file
 * forward. get() is a double-checked singleton over the volatile instance, and init() just
 * triggers it early.
 */
package com.calrorix.sms.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class TedSmartSmsDB : RoomDatabase() {

    abstract fun messageDao(): TedMessageDao

    abstract fun menuDao(): TedMenuDao

    abstract fun recordDao(): TedRecordDao

    abstract fun channelDao(): TedChannelDao

    abstract fun tedMsgReportDao(): TedMsgReportDao

    abstract fun ipMsgReportDao(): IpMsgReportDao

    abstract fun ipCallbackDao(): IpCallbackDao

    companion object {
        private val tag = "SmartSmsDB"

        /**
         * Each added NOT NULL column needs a DEFAULT so that existing rows receive a value during
         * ALTER TABLE.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ted_channel` ADD bitmap INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `ted_channel` ADD logo_path TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ted_message` ADD code TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing messages and menus get msg_type 1.
                database.execSQL("ALTER TABLE `ted_message` ADD msg_type INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE `ted_menu` ADD msg_type INTEGER NOT NULL DEFAULT 1")

            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ted_message` ADD service_id TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ted_message` ADD COLUMN orgMsgId TEXT NOT NULL DEFAULT ''")
                // The name 'to' is quoted because TO is an SQL keyword. SQLite accepts a
                // single-quoted name here as an identifier.
                database.execSQL("ALTER TABLE `ted_message` ADD COLUMN 'to' TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `ted_channel` ADD COLUMN isBlock INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `ted_channel` ADD COLUMN serviceDesc TEXT NOT NULL DEFAULT ''")
                // Besides the schema changes, this step permanently deletes stored messages whose
                // number starts with 000001.
                database.execSQL("DELETE FROM `ted_message` WHERE number LIKE '000001%'")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS makes a rerun harmless. The column names, types and nullability
                // must match what Room expects for these entities, or Room's check after migration
                // fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ip_callback_fail_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`msgId` TEXT,`deviceId` TEXT,`event` INTEGER NOT NULL,`eventResult` INTEGER NOT NULL,`eventTime` INTEGER NOT NULL,`errorCode` INTEGER NOT NULL,`ruleId` TEXT,`tplId` TEXT,`openType` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `ted_callback_fail_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`msgId` TEXT,`ruleId` TEXT,`tplId` TEXT,`event` INTEGER NOT NULL,`result` INTEGER NOT NULL,`status` INTEGER NOT NULL,`simId` TEXT,`plmn` TEXT,`shortUrl` TEXT,`smsTime` INTEGER NOT NULL,`tplTime` INTEGER NOT NULL,`eventTime` INTEGER NOT NULL)")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each row keeps only an event time and a nullable callbackInfo text column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ip_callback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`eventTime` INTEGER NOT NULL,`callbackInfo` TEXT)")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing channels get a non-null default telecomNum.
                database.execSQL("ALTER TABLE `ted_channel` ADD COLUMN telecomNum TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Volatile makes the built instance visible to other threads without their taking the
         * lock.
         */
        @Volatile
        private var instance: TedSmartSmsDB? = null

        /**
         * Builds the database eagerly and discards the result, so later get() calls return the
         * cached instance.
         */
        fun init(context: Context) {
            get(context)
        }

        fun get(context: Context): TedSmartSmsDB = instance ?: synchronized(this) {
            // Room runs the registered steps in sequence. For example, a version-3 file goes
            // through 3→4, 4→5 and so on up to 8→9. A version with no path to the target is
            // dropped and recreated, losing all tables, because of fallbackToDestructiveMigration.
            instance ?: Room.databaseBuilder(context, TedSmartSmsDB::class.java, "ted_smart_sms.db")
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .build().also { instance = it }
        }
    }

}
