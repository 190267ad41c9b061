package unnamed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityInsertionAdapter<T>(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    abstract override fun createQuery(): String

    /**
     * Writes the given entity to the statement.
     *
     * @param statement The SQLite statement the entity is bound to.
     * @param entity The entity value.
     */
    abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    /**
     * Binds the entity and executes the statement.
     *
     * @param entity The entity to handle.
     * @return The number of rows affected.
     */
    fun handle(entity: T): Int {
        // Release runs in finally, so the statement is returned even when bind or execute throws.
        val stmt = acquire()
        try {
            bind(stmt, entity)
            return stmt.executeUpdateDelete()
        } finally {
            release(stmt)
        }
    }

    /**
     * Binds and executes the statement for each entity.
     *
     * @param entities The entities to handle.
     * @return The total number of rows affected.
     */
    fun handleMultiple(entities: Iterable<T>): Int {
        // One statement is acquired for the whole batch and rebound per entity; an empty input
        // returns 0 without executing anything.
        val stmt = acquire()
        var result = 0
        try {
            for (entity in entities) {
                bind(stmt, entity)
                // If one entity throws, the exception propagates and the partial count is not
                // returned.
                result += stmt.executeUpdateDelete()
            }
        } finally {
            release(stmt)
        }
        return result
    }

    /**
     * Binds and executes the statement for each entity.
     *
     * @param entities The entities to handle.
     * @return The total number of rows affected.
     */
    fun handleMultiple(entities: Array<out T>): Int {
        // Same as the Iterable overload, for arrays.
        val stmt = acquire()
        var result = 0
        try {
            for (entity in entities) {
                bind(stmt, entity)
                result += stmt.executeUpdateDelete()
            }
        } finally {
            release(stmt)
        }
        return result
    }
}
