/*
 * Declares the database operations the code relies on: transactions, statement compilation,
 * queries from plain SQL or a FeedbackWritable, version lookup and reset; being Closeable, it
 * works with use.
 */
package unnamed

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import java.io.Closeable
import androidx.sqlite.db.SupportSQLiteStatement

interface SqlDatabase : Closeable {

    fun isInTransaction(): Boolean

    fun isOpen(): Boolean

    fun isReadOnly(): Boolean

    fun beginTransaction()

    fun compileStatement(sql: String): SupportSQLiteStatement

    fun rawQuery(query: FeedbackWritable): Cursor

    fun query(sql: String): Cursor

    fun query(query: FeedbackWritable, cancellationSignal: CancellationSignal): Cursor

    fun setTransactionSuccessful()

    /**
     * Declared to throw SQLException, so Java callers must handle it.
     */
    @Throws(SQLException::class)
    fun execSQL(sql: String)

    fun getVersion(): Int

    fun endTransaction()

    fun reset()
}
