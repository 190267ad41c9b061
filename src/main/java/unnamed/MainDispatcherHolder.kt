/*
 * Builds the main dispatcher once, on first access to the object, from a fixed one-element list
 * holding AndroidDispatcherFactory; the factory with the highest loadPriority creates it.
 */
package unnamed

import java.util.ServiceConfigurationError

object MainDispatcherHolder {

    val mainDispatcher: Dispatcher = createMainDispatcher()

    private fun createMainDispatcher(): Dispatcher {

        val fastServiceLoaderProperty = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        fastServiceLoaderProperty?.toBoolean()
        // 给定安卓平台，返回[AndroidDispatcherFactory]的单例数组
        val factoryIterator = try {
            arrayOf<DispatcherFactory>(AndroidDispatcherFactory()).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val factories = factoryIterator.asSequence().toList()
        // 选择其调度优先级最高的调度工厂
        val main = factories.maxByOrNull { it.loadPriority() }
        val dispatcher = main?.let {
            try {
                it.createDispatcher(factories)
            } catch (e: Throwable) {
                it.getName()
                throw e
            }
        }
        // maxByOrNull returns null only on an empty list, which is the only way this throw is
        // reached.
        return dispatcher ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
