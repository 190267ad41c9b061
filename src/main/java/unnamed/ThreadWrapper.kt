/*
 * ThreadSource that exposes the thread passed to its constructor.
 */
package unnamed

class ThreadWrapper(override val thread: Thread) : ThreadSource()
