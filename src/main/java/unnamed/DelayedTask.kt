package unnamed

/**
 * 带有时间戳和调度优先级的任务。
 */
abstract class DelayedTask(var deadline: Long = 0, var queue: TaskPriority = PriorityDefaults.DEFAULT): Runnable
