package unnamed

object ThreadLocalLoop {
    @JvmField
    val perThread = ThreadLocal<ThreadLoop>()

    @JvmStatic
    fun getCurrent(): ThreadLoop {
        // Created the first time a thread asks, then reused on that thread.
        var content = perThread.get()
        if (content == null) {
            content = ThreadWrapper5(Thread.currentThread())
            perThread.set(content)
        }

        return content
    }
}
