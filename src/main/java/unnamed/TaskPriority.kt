package unnamed

/**
 * 任务的调度优先级。
 */
class TaskPriority(val priority: Int)
