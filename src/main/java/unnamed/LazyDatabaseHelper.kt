/*
 * Function object that builds a new SQLiteOpenHelper on each call. The helper uses the config's
 * context, name and factory, gets a callback whose listener is null, and has write-ahead logging
 * set from the config.
 */
package unnamed

import android.database.sqlite.SQLiteOpenHelper

class LazyDatabaseHelper(val config: DatabaseConfig) : () -> SQLiteOpenHelper {
    override operator fun invoke(): SQLiteOpenHelper {
        val owner: DatabaseConfig = config
        val refHolder = DatabaseConfig.Callback()
        refHolder.listener = null
        val helper: SQLiteOpenHelper = DatabaseConfig.Helper(
            owner.context,
            owner.name,
            refHolder,
            owner.factory
        )
        helper.setWriteAheadLoggingEnabled(owner.writeAheadLogging)
        return helper
    }
}
