/*
 * Implements ValueWriter over a SQLiteProgram. Each write goes to the matching bind call, and
 * close closes the program. The methods are final, so subclasses cannot override them.
 */
package unnamed

import android.database.sqlite.SQLiteProgram

open class SqliteStatementBinder(private val program: SQLiteProgram) : ValueWriter {
    final override fun writeLong(
        index: Int,
        value: Long
    ) = program.bindLong(index, value)

    final override fun close(
    ) = program.close()

    /**
     * Takes the bytes before the index, the reverse of the bindBlob argument order.
     */
    final override fun writeByteArray(
        bytes: ByteArray?,
        index: Int
    ) = program.bindBlob(index, bytes)

    final override fun writeString(
        index: Int,
        value: String
    ) = program.bindString(index, value)

    final override fun writeNull(
        index: Int
    ) = program.bindNull(index)

    final override fun writeDouble(
        index: Int, value: Double
    ) = program.bindDouble(index, value)
}
