package unnamed

/**
 * Supplies a [DatabaseOpenHelper].
 */
fun interface ResultProvider {
    /**
     * Single abstract method, so a lambda can implement this provider.
     */
    fun getResult(): DatabaseOpenHelper
}
