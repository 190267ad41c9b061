package com.calrorix.sms.db

import android.content.Context
import unnamed.DatabaseFactory
import unnamed.DatabaseHandle
import unnamed.DatabaseMigration
import unnamed.IpMsgDao
import unnamed.SqlDatabase

/**
 * 短连短信缓存数据库
 */
abstract class IpMessageDB : DatabaseHandle() {

    abstract fun ipMsgDao(): IpMsgDao

    companion object {
        private var instance: IpMessageDB? = null

        private val MIGRATION_1_2 = object : DatabaseMigration(1, 2) {
            override fun migrate(database: SqlDatabase) {
                database.execSQL("ALTER TABLE t_ip_msg ADD COLUMN pushMsgId TEXT")
            }
        }
        @JvmStatic
        fun get(context: Context): IpMessageDB = instance ?: synchronized(this) {
            instance ?: DatabaseFactory.databaseBuilder(context, IpMessageDB::class.java, "ip_message.db")
                .apply {
                    // A schema downgrade drops and rebuilds the database, so cached messages are
                    // lost.
                    requireMigration = false
                    allowDestructiveMigrationOnDowngrade = true
                }
                .addMigration(MIGRATION_1_2)
                .build().also { instance = it }
        }
    }
}
