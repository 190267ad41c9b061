/*
 * Builds an open helper by passing the configuration's context, name and callback to
 * FrameworkDatabaseOpenHelper. No other configuration fields are passed on.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

class ParamsFactory {
    fun create(config: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val fileName: String = config.name
        val callback: SupportSQLiteOpenHelper.Callback = config.callback
        val context: android.content.Context = config.context
        return FrameworkDatabaseOpenHelper(
            context,
            fileName,
            callback
        )
    }
}
