package unnamed

/**
 * Builds a framework-backed helper from the configuration's name, callback and context.
 */
class ParamsFactory {
    fun create(config: DatabaseOpenHelper.Configuration): DatabaseOpenHelper {
        val fileName: String = config.name
        val callback: DatabaseOpenHelper.Callback = config.callback
        val context: android.content.Context = config.context
        return FrameworkDatabaseOpenHelper(
            context,
            fileName,
            callback
        )
    }
}
