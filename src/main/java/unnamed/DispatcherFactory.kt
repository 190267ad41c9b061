/*
 * MainDispatcherHolder keeps the factory with the highest loadPriority, which then builds the
 * dispatcher.
 */
package unnamed

/**
 * 主线程调度器的工厂。
 */
public interface DispatcherFactory {

    fun getName(): String

    /**
     * 构建主线程调度器
     */
    public fun createDispatcher(allFactories: List<DispatcherFactory>): Dispatcher

    public fun loadPriority(): Int
}
