/*
 * A database migration from startVersion to endVersion, applied by migrate.
 */
package unnamed

abstract class DatabaseMigration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: SqlDatabase?)
}
