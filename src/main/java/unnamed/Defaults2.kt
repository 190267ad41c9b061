package unnamed

object Defaults2 {
    /**
     * Set before init runs, because property initializers run in declaration order.
     */
    val defaultMode: SchedulerMode = SchedulerMode.instance

    val defaultPolicy: SchedulerPolicy

    init {
        // Loads SchedulerConfig before defaultPolicy is set.
        SchedulerConfig.coreCount
        defaultPolicy = SchedulerPolicy.instance
    }
}
