package unnamed

/**
 * Every member, the constructor included, throws NullPointerException, so no instance can be
 * created or used.
 */
class DatabaseHelperStub : DatabaseOpenHelper, ResultProvider {
    constructor() {
        throw NullPointerException()
    }

    override fun getWritableDatabase(): SqlDatabase {
        throw NullPointerException()
    }

    override fun getResult(): DatabaseOpenHelper {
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
}
