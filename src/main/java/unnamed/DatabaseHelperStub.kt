/*
 * Matches SupportSQLiteOpenHelper and ResultProvider in type only. The constructor and every
 * member throw NullPointerException, so no instance can be created and none of its methods can
 * run.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

class DatabaseHelperStub : SupportSQLiteOpenHelper, ResultProvider {
    constructor() {
        throw NullPointerException()
    }

    override fun getWritableDatabase(): SqlDatabase {
        throw NullPointerException()
    }

    override fun getResult(): SupportSQLiteOpenHelper {
        throw NullPointerException()
    }

    @Synchronized
    override fun close() {
        throw NullPointerException()
    }

    override fun getReadableDatabase(): SqlDatabase {
        throw NullPointerException()
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override val databaseName: String?
        get() = throw NullPointerException()
}
