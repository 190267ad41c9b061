/*
 * A single-method fun interface, so a lambda returning SupportSQLiteOpenHelper can implement it.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Supplies a [SupportSQLiteOpenHelper].
 */
fun interface ResultProvider {
    fun getResult(): SupportSQLiteOpenHelper
}
