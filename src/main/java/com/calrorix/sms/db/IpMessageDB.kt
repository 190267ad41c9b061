/*
 * Holds one process-wide Room database in the file ip_message.db that exposes IpMsgDao. get() uses
 * double-checked locking on the volatile instance, so concurrent first calls build only one
 * database, and only the context of the building call is used.
 */
package com.calrorix.sms.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import unnamed.IpMsgDao
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 短连短信缓存数据库
 */
abstract class IpMessageDB : RoomDatabase() {

    abstract fun ipMsgDao(): IpMsgDao

    companion object {
        @Volatile
        private var instance: IpMessageDB? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing t_ip_msg rows get NULL in the new nullable pushMsgId column.
                database.execSQL("ALTER TABLE t_ip_msg ADD COLUMN pushMsgId TEXT")
            }
        }
        @JvmStatic
        fun get(context: Context): IpMessageDB = instance ?: synchronized(this) {
            // A stored version with no migration path is dropped and recreated, which loses its
            // cached messages.
            instance ?: Room.databaseBuilder(context, IpMessageDB::class.java, "ip_message.db")
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .build().also { instance = it }
        }
    }
}
